package io.talvilia.android.account.account;

import android.view.View;

/**
 * Forwards zipcode taps, with the tapped view, to the activity's handler.
 */
public final class ZipcodeClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public ZipcodeClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleZipcodeClick(view);
    }
}
