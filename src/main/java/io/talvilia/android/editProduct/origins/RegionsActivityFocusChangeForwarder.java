/*
 * Forwards each focus change, with the view and its new focus flag, to
 * RegionsActivity.onFocusChanged.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class RegionsActivityFocusChangeForwarder implements View.OnFocusChangeListener {

    public final RegionsActivity activity;

    public RegionsActivityFocusChangeForwarder(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is true on gain and false on loss.
        this.activity.onFocusChanged(view, hasFocus);
    }
}
