package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to FullScreenImageActivity.fadeOutAndCloseFrom with the activity and front image
 * view fixed at construction.
 */
public final class FullScreenImageClickListener implements View.OnClickListener {
  public FullScreenImageClickListener(final FullScreenImageActivity activity,
      final View frontImageView) {
    this.activity = activity;
    this.frontImageView = frontImageView;
  }

  @Override
  public final void onClick(final View v) {
    FullScreenImageActivity.fadeOutAndCloseFrom(this.activity, this.frontImageView, v);
  }

  public final FullScreenImageActivity activity;

  public final View frontImageView;
}
