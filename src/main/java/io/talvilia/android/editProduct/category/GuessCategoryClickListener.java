/*
 * Click handler that forwards its captured fragment and the clicked view to
 * GuessCategoryFragment.onNextButtonClicked.
 */
package io.talvilia.android.editProduct.category;

import android.view.View;

public final class GuessCategoryClickListener implements View.OnClickListener {
   public final GuessCategoryFragment fragment;

   public GuessCategoryClickListener(GuessCategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      GuessCategoryFragment.onNextButtonClicked(this.fragment, view);
   }
}
