/*
 * Packages the three arguments of a full image load so the load can be handed to anything that
 * accepts a Runnable and performed later. run passes them unchanged to the static
 * FullScreenImageActivity.loadFullImageFrom, with no checks of its own.
 */
package io.talvilia.android.ProductDetails;

import io.talvilia.android.Tools.TouchZoomImageView;

/**
 * Defers FullScreenImageActivity.loadFullImageFrom with the activity, image URL and zoom view fixed
 * at construction.
 */
public final class FullScreenImageRunnable implements Runnable {
  public FullScreenImageRunnable(final FullScreenImageActivity activity, final String image_url,
      final TouchZoomImageView el_imageview) {
    this.activity = activity;
    this.image_url = image_url;
    this.el_imageview = el_imageview;
  }

  @Override
  public final void run() {
    FullScreenImageActivity.loadFullImageFrom(this.activity, this.image_url, this.el_imageview);
  }

  public final FullScreenImageActivity activity;

  public final String image_url;

  public final TouchZoomImageView el_imageview;
}
