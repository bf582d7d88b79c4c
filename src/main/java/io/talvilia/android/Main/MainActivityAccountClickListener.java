package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityAccountClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityAccountClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every click goes with its view to onAccountClick. The activity stays referenced while the
     * listener is registered.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.onAccountClick(this.activity, view);
    }
}
