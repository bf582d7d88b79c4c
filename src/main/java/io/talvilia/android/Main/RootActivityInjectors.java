/*
 * Static setters that write a ReferralRepository and a UserRepository straight into RootActivity's
 * fields. There is no null check, so a null argument is stored as it is.
 */
package io.talvilia.android.Main;

import repository.UserRepository;
import app.presentation.ReferralRepository;

public final class RootActivityInjectors {
    public static void injectReferralRepository(RootActivity rootActivity, ReferralRepository referralRepository) {
        rootActivity.referralRepository = referralRepository;
    }

    public static void injectUserRepository(RootActivity rootActivity, UserRepository userRepository) {
        rootActivity.userRepository = userRepository;
    }
}
