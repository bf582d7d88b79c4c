package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards checked changes, together with the captured handler, to relayCheckB without changing
 * the arguments.
 */
public final class ProductIssueHandlerListenerE implements CompoundButton.OnCheckedChangeListener {
    public final sk.p_2 handler;

    public ProductIssueHandlerListenerE(sk.p_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.relayCheckB(handler, buttonView, isChecked);
    }
}
