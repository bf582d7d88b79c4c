package io.talvilia.android.account.account;

import android.view.View;

/**
 * Forwards back taps to the activity's handler, passing the tapped view.
 */
public final class BackClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public BackClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishWithAnimation(view);
    }
}
