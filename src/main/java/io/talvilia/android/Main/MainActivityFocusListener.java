/*
 * Forwards each focus change, with the view and whether it gained focus, to
 * MainActivity.onViewFocusChange for the bound activity.
 */
package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public MainActivityFocusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MainActivity.onViewFocusChange(this.activity, view, hasFocus);
    }
}
