package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Sends view clicks to PictureLoadCallback.handleImageClick together with the callback instance
 * captured here.
 */
public final class InnerViewClickListener implements View.OnClickListener {
    public final ProductHeaderController.PictureLoadCallback callback;

    public InnerViewClickListener(ProductHeaderController.PictureLoadCallback pictureLoadCallback) {
        this.callback = pictureLoadCallback;
    }

    @Override
    public final void onClick(View view) {
        ProductHeaderController.PictureLoadCallback.handleImageClick(this.callback, view);
    }
}
