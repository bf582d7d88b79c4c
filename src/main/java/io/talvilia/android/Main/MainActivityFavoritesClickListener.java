package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityFavoritesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityFavoritesClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every click goes with its view to onFavoritesClick. The activity stays referenced while the
     * listener is registered.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.onFavoritesClick(this.activity, view);
    }
}
