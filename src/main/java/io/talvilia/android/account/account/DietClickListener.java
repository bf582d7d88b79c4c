package io.talvilia.android.account.account;

import android.view.View;

/**
 * Forwards diet taps to the activity's handler, passing the tapped view.
 */
public final class DietClickListener implements View.OnClickListener {
  public final AccountActivity activity;

  public DietClickListener(AccountActivity accountActivity) {
    this.activity = accountActivity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.handleDietClick(view);
  }
}
