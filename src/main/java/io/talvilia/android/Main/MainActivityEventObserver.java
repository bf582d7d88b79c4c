/*
 * An RxJava consumer that casts each item to a ReactiveNetwork Connectivity and passes it to
 * MainActivity.onEventReceived.
 */
package io.talvilia.android.Main;

public final class MainActivityEventObserver implements io.reactivex.functions.Consumer<Object> {
    public final MainActivity activity;

    public MainActivityEventObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object connectivity) {
        // An item of any other type throws ClassCastException inside the stream.
        MainActivity.onEventReceived(this.activity, (com.github.pwittchen.reactivenetwork.library.rx2.Connectivity) connectivity);
    }
}
