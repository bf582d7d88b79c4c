/*
 * A LiveData observer that casts each emitted value to UiDownloadProgress and passes it to
 * MainActivity.onDownloadProgressChanged.
 */
package io.talvilia.android.Main;

import androidx.lifecycle.Observer;

public final class MainActivityDownloadProgressObserver implements Observer {
    public final MainActivity activity;

    public MainActivityDownloadProgressObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object progress) {
        // A value of any other type throws ClassCastException here; a null value passes through as
        // null.
        MainActivity.onDownloadProgressChanged(activity, (UiDownloadProgress) progress);
    }
}
