package io.talvilia.android.Help.editproductthanks;

import androidx.lifecycle.Observer;

/**
 * The boxed Boolean is passed through unchanged, so a null emission reaches handleHasReco as
 * null.
 */
public final class ThanksHasRecoObserver implements Observer<Boolean> {
    public final HelpEditProductThanksActivity activity;

    public ThanksHasRecoObserver(HelpEditProductThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean hasReco) {
        activity.handleHasReco(hasReco);
    }
}
