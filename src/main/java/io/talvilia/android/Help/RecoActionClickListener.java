package io.talvilia.android.Help;

import android.view.View;

/**
 * Holds a FaqItem and passes it, with the clicked view, to FaqAdapter.onUpdateClick.
 */
public final class RecoActionClickListener implements View.OnClickListener {
  public final FaqItem activity;

  public RecoActionClickListener(FaqItem activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    FaqAdapter.onUpdateClick(activity, v);}
}
