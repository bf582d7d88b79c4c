package io.talvilia.android.Help;

import android.view.View;

/**
 * Passes the held FaqItem and FaqAdapter, with the clicked view, to the static onNodeClick.
 */
public final class RecoActionWithHandlerClickListener implements View.OnClickListener {
  public final FaqItem activity;

  public final FaqAdapter handler;

  public RecoActionWithHandlerClickListener(FaqItem activity, FaqAdapter handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    FaqAdapter.onNodeClick(activity, handler, view);}
}
