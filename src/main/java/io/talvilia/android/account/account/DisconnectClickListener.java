package io.talvilia.android.account.account;

import android.view.View;

/**
 * Forwards disconnect taps, with the tapped view, to the activity's handler.
 */
public final class DisconnectClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public DisconnectClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleDisconnectClick(view);
    }
}
