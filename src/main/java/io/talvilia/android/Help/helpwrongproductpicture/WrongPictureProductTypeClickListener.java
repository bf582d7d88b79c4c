package io.talvilia.android.Help.helpwrongproductpicture;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the activity's product-type button handler.
 */
public final class WrongPictureProductTypeClickListener implements View.OnClickListener {
  public final HelpWrongProductPictureActivity activity;

  public WrongPictureProductTypeClickListener(HelpWrongProductPictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpWrongProductPictureActivity.handleProductTypeClick(activity, view);
  }
}
