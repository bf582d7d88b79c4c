/*
 * Click handler that forwards the clicked view, with the fragment captured at construction, to
 * PictureCheckFragment.onCropButtonClick.
 */
package io.talvilia.android.editProduct.camera;

import android.view.View;

public final class PictureCheckButtonClickListener implements View.OnClickListener {
   public final PictureCheckFragment fragment;

   public PictureCheckButtonClickListener(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PictureCheckFragment.onCropButtonClick(this.fragment, view);
   }
}
