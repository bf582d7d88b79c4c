/*
 * Click handler that passes its captured fragment and the clicked view to
 * PictureCheckFragment.onNextButtonClick each time it fires.
 */
package io.talvilia.android.editProduct.camera;

import android.view.View;

public final class PictureCheckNextButtonClickListener implements View.OnClickListener {
   public final PictureCheckFragment fragment;

   public PictureCheckNextButtonClickListener(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PictureCheckFragment.onNextButtonClick(this.fragment, view);
   }
}
