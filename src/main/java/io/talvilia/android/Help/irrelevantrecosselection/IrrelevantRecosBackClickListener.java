package io.talvilia.android.Help.irrelevantrecosselection;

import android.view.View;

/**
 * Routes clicks, with the clicked view, to the activity's back-button handler.
 */
public final class IrrelevantRecosBackClickListener implements View.OnClickListener {
  public final IrrelevantRecosSelectionActivity activity;

  public IrrelevantRecosBackClickListener(IrrelevantRecosSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    IrrelevantRecosSelectionActivity.handleBackClick(activity, view);
  }
}
