package io.talvilia.android.editProduct.camera;

import android.view.View;

/**
 * Click listener for the next button, bound to one fragment.
 */
public final class PictureCheckSecondButtonClickListener implements View.OnClickListener {
   public final PictureCheckFragment fragment;

   public PictureCheckSecondButtonClickListener(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Forwards the click and the clicked view to the fragment's next handler.
      PictureCheckFragment.onNextButtonClick(this.fragment, view);
   }
}
