package io.talvilia.android.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.presentation.ReferralRepository;
import io.talvilia.android.OnBoarding.OnBoardingActivity;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.account.referral.NewRefereeActivity;
import io.talvilia.android.account.referral.WrongReferralLinkActivity;
import repository.UserRepository;

/**
 * The launcher: sends a first run to the intro, an invite link to the referral screens, and
 * everything else to the home screen, then closes.
 */
public class RootActivity extends RootActivityHiltBase {
    ReferralRepository referralRepository;
    UserRepository userRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro stores ONBOARDING once it has been seen, then starts this screen again.
        boolean onboarded = getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getBoolean("ONBOARDING", false);
        if (!onboarded) {
            NavigationManager.getInstance().startActivity(this, OnBoardingActivity.class);
            finish();
            return;
        }
        referralRepository.handleIncomingIntent(this, getIntent(), false,
                new RootActivityResultListener(this, referralRepository.isReferralEligible(this)));
    }

    /**
     * An invite counts only where the referral programme is open and on a new install; any other
     * invite shows the wrong-link page.
     */
    static void onReferralResponse(RootActivity activity, boolean enabled, boolean isInvite, boolean isNewInstall, String jwt, Exception error) {
        if (isInvite) {
            if (enabled && isNewInstall && jwt != null) {
                activity.referralRepository.saveReferralJwt(jwt);
                NavigationManager.getInstance().startActivity(activity, NewRefereeActivity.class);
            } else {
                NavigationManager.getInstance().startActivity(activity, WrongReferralLinkActivity.class);
            }
        } else {
            // The home screen opens the link the app was started with, if any.
            activity.startActivity(new Intent(activity, MainActivity.class).setData(activity.getIntent().getData()));
        }
        activity.finish();
    }
}
