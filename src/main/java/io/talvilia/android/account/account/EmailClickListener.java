package io.talvilia.android.account.account;

import android.view.View;

/**
 * Forwards email taps to the activity's handler, passing the tapped view.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public EmailClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleEmailClick(view);
    }
}
