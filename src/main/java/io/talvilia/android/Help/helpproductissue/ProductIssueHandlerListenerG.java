package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards checked changes, together with the captured handler, to relayCheckD without changing
 * the arguments.
 */
public final class ProductIssueHandlerListenerG implements CompoundButton.OnCheckedChangeListener {
    public final sk.p_2 handler;

    public ProductIssueHandlerListenerG(sk.p_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.relayCheckD(handler, buttonView, isChecked);
    }
}
