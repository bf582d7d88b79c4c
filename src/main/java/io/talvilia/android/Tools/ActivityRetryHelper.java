package io.talvilia.android.Tools;

import android.app.Activity;

/**
 * Remembers, for the length of an edit flow (in NavigationManager's arguments), that the user
 * chose to retake the picture of a step, so that step offers its retry only once.
 */
public class ActivityRetryHelper {

    private static String key(Activity activity) {
        return "ARG_RETRIED_" + activity.getClass().getName();
    }

    public static void markRetry(Activity activity, Boolean retried) {
        NavigationManager.getInstance().putBoolean(key(activity), Boolean.TRUE.equals(retried));
    }

    public static boolean hasRetried(Activity activity) {
        return NavigationManager.getInstance().getBoolean(key(activity), false);
    }
}
