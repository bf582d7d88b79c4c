// Stand-in for the old Fabric Crashlytics SDK (not served here): hands a logged exception to the
// served Firebase Crashlytics, which took its place.
package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
