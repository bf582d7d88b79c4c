package io.talvilia.android.Help;

import android.view.View;

/**
 * Passes the held HelpItem and HelpAdapter, with the clicked view, to the static onNodeClick.
 */
public final class RecoActionWithHandlerClickListener implements View.OnClickListener {
  public final HelpItem activity;

  public final HelpAdapter handler;

  public RecoActionWithHandlerClickListener(HelpItem activity, HelpAdapter handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    HelpAdapter.onNodeClick(activity, handler, view);}
}
