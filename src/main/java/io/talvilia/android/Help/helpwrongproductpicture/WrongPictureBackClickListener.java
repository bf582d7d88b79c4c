package io.talvilia.android.Help.helpwrongproductpicture;

import android.view.View;

/**
 * Forwards each click to the activity's static back-button handler and holds the activity for as
 * long as the view holds this listener.
 */
public final class WrongPictureBackClickListener implements View.OnClickListener {
  public final HelpWrongProductPictureActivity activity;

  public WrongPictureBackClickListener(HelpWrongProductPictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpWrongProductPictureActivity.handleBackClick(activity, view);
  }
}
