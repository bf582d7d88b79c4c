/*
 * Click listener that forwards the clicked view and its captured FAQActivity to
 * FAQActivity.onContactClick, which opens the contact form.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class FAQContactClickListener implements View.OnClickListener {
  public final FAQActivity activity;

  public FAQContactClickListener(FAQActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    FAQActivity.onContactClick(this.activity, view);
  }
}
