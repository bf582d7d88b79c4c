/*
 * A LiveData observer that casts each value to User and passes it to the activity's instance
 * method onUserChanged.
 */
package io.talvilia.android.Main;

import androidx.lifecycle.Observer;

import model.User;

public final class MainActivityResultObserver implements Observer {
    public final MainActivity activity;

    public MainActivityResultObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object user) {
        this.activity.onUserChanged((User) user);
    }
}
