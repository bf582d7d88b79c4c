/*
 * LiveData observer that forwards each emitted Integer, without a null check, with its stored
 * activity to the static NewRefereeActivity.onFriendsCountChanged.
 */
package io.talvilia.android.account.referral;

import androidx.lifecycle.Observer;

public final class NewRefereeFriendsCountObserver implements Observer<Integer> {

    public final NewRefereeActivity activity;

    public NewRefereeFriendsCountObserver(NewRefereeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer value) {
        NewRefereeActivity.onFriendsCountChanged(activity, value);
    }
}
