package io.talvilia.android.Help;

import android.view.View;

/**
 * Holds the update row's item and launches the update when it is clicked.
 */
public final class RecoActionClickListener implements View.OnClickListener {
  public final HelpItem item;

  public RecoActionClickListener(HelpItem item) {
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    ((UpdateNode) item).launchUpdate();}
}
