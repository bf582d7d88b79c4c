package io.talvilia.android.Help.irrelevantrecosselection;

import android.view.View;

/**
 * Routes clicks, with the clicked view, to the activity's second-button handler.
 */
public final class IrrelevantRecosClickListenerE implements View.OnClickListener {
  public final IrrelevantRecosSelectionActivity activity;

  public IrrelevantRecosClickListenerE(IrrelevantRecosSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    IrrelevantRecosSelectionActivity.handleSecondButtonClick(activity, view);
  }
}
