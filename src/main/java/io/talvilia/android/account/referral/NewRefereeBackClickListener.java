/*
 * View click callback that passes its stored NewRefereeActivity and the clicked view to the static
 * NewRefereeActivity.onBackClicked.
 */
package io.talvilia.android.account.referral;

public final class NewRefereeBackClickListener implements android.view.View.OnClickListener {

    public final NewRefereeActivity activity;

    public NewRefereeBackClickListener(NewRefereeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        NewRefereeActivity.onBackClicked(activity, view);
    }
}
