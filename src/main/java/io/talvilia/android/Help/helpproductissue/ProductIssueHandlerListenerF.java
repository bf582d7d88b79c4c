package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards checked changes, together with the captured handler, to relayCheckC without changing
 * the arguments.
 */
public final class ProductIssueHandlerListenerF implements CompoundButton.OnCheckedChangeListener {
    public final sk.p_2 handler;

    public ProductIssueHandlerListenerF(sk.p_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.relayCheckC(handler, buttonView, isChecked);
    }
}
