package io.talvilia.android.Main;

public final class MainActivityEventObserver implements xh.d_2 {
    public final MainActivity activity;

    public MainActivityEventObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Unchecked cast: a value of another type throws ClassCastException.
     */
    @Override
    public final void d(Object obj) {
        MainActivity.onEventReceived(this.activity, (k5.a_2) obj);
    }
}
