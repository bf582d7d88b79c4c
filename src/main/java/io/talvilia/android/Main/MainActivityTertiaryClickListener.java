package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityTertiaryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityTertiaryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every click goes with its view to onTertiaryClick. The activity stays referenced while the
     * listener is registered.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.onTertiaryClick(this.activity, view);
    }
}
