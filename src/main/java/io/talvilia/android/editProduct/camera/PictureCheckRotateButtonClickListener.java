/*
 * Click handler that passes its captured fragment and the clicked view to
 * PictureCheckFragment.onRotateButtonClick each time it fires.
 */
package io.talvilia.android.editProduct.camera;

import android.view.View;

public final class PictureCheckRotateButtonClickListener implements View.OnClickListener {
   public final PictureCheckFragment fragment;

   public PictureCheckRotateButtonClickListener(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PictureCheckFragment.onRotateButtonClick(this.fragment, view);
   }
}
