/*
 * Relays each back click, with the clicked view, to the static
 * HelpChangeLanguageActivity.onBackClick for the activity captured at construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class LanguageChangeBackClickListener implements View.OnClickListener {
  public final HelpChangeLanguageActivity activity;

  public LanguageChangeBackClickListener(HelpChangeLanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    HelpChangeLanguageActivity.onBackClick(activity, it);}
}
