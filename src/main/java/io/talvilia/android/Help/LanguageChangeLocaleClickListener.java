/*
 * Relays each locale click, with the clicked view, to the static
 * HelpChangeLanguageActivity.onLocaleClick along with the activity held since construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class LanguageChangeLocaleClickListener implements View.OnClickListener {
  public final HelpChangeLanguageActivity activity;

  public LanguageChangeLocaleClickListener(HelpChangeLanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpChangeLanguageActivity.onLocaleClick(activity, view);}
}
