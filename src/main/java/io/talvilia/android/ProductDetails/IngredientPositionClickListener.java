package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to AllegationAdapter.dispatchClick with the position captured when the listener
 * was created, not the row's current position.
 */
public final class IngredientPositionClickListener implements View.OnClickListener {
   public final AllegationAdapter allegationAdapter;
   public final int position;

   public IngredientPositionClickListener(AllegationAdapter allegationAdapter, int position) {
      this.allegationAdapter = allegationAdapter;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      AllegationAdapter.dispatchClick(allegationAdapter, position, v);
   }
}
