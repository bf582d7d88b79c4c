/*
 * Turns a Kotlin function into a checked-change listener. Every change invokes the function once,
 * with the toggled button and the boxed checked state.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Passes checked changes to the captured handler without changing the arguments.
 */
public final class ProductIssueDietVegetarianCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must be non-null, because the listener calls it without checking on each change.
     */
    public final kotlin.jvm.functions.Function2<CompoundButton, Boolean, kotlin.Unit> handler;

    public ProductIssueDietVegetarianCheckListener(kotlin.jvm.functions.Function2<CompoundButton, Boolean, kotlin.Unit> handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        handler.invoke(buttonView, isChecked);
    }
}
