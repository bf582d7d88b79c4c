package io.talvilia.android.Help.irrelevantrecosselection;

import android.view.View;

/**
 * Routes clicks, with the clicked view, to the activity's next-button handler.
 */
public final class IrrelevantRecosNextClickListener implements View.OnClickListener {
  public final IrrelevantRecosSelectionActivity activity;

  public IrrelevantRecosNextClickListener(IrrelevantRecosSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    IrrelevantRecosSelectionActivity.handleNextClick(activity, view);
  }
}
