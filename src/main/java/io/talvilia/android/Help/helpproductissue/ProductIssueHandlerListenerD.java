package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards checked changes, together with the captured handler, to relayCheckA without changing
 * the arguments.
 */
public final class ProductIssueHandlerListenerD implements CompoundButton.OnCheckedChangeListener {
    public final sk.p_2 handler;

    public ProductIssueHandlerListenerD(sk.p_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.relayCheckA(handler, buttonView, isChecked);
    }
}
