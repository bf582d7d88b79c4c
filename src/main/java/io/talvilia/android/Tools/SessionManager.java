package io.talvilia.android.Tools;

import android.content.Context;

/**
 * Flags of the older edit screens that last across sessions, in the app's preference file.
 */
public class SessionManager {
    private static final String EXIT_DIALOG_SEEN = "EXIT_DIALOG_SEEN";

    public static void setExitDialogSeen(Context context, boolean seen) {
        context.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean(EXIT_DIALOG_SEEN, seen).apply();
    }

    public static boolean isExitDialogSeen(Context context) {
        return context.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getBoolean(EXIT_DIALOG_SEEN, false);
    }
}
