package io.talvilia.android.Help.helpwrongproductpicture;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the activity's close-button handler.
 */
public final class WrongPictureCloseClickListener implements View.OnClickListener {
  public final HelpWrongProductPictureActivity activity;

  public WrongPictureCloseClickListener(HelpWrongProductPictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpWrongProductPictureActivity.handleCloseClick(activity, view);
  }
}
