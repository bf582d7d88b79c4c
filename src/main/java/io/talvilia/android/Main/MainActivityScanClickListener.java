package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityScanClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityScanClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every click goes with its view to onScanClick. The activity stays referenced while the
     * listener is registered.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.onScanClick(this.activity, view);
    }
}
