package io.talvilia.android.premium;

import android.view.View;

import callbacks.ClickCallback;

/**
 * Forwards clicks to the captured callback, passing the clicked view through.
 */
public final class PremiumViewClickListener implements View.OnClickListener {
    public final ClickCallback target;

    public PremiumViewClickListener(ClickCallback callback) {
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        PremiumAdapter.PremiumViewHolder.invokeListener(this.target, view);
    }
}
