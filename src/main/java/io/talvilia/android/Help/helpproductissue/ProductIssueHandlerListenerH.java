package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards checked changes, together with the captured handler, to relayCheckE without changing
 * the arguments.
 */
public final class ProductIssueHandlerListenerH implements CompoundButton.OnCheckedChangeListener {
    public final sk.p_2 handler;

    public ProductIssueHandlerListenerH(sk.p_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.relayCheckE(handler, buttonView, isChecked);
    }
}
