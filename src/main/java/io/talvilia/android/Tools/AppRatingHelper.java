/*
 * Shows the rating dialog at most once while a flag stays set. askRating checks and sets that flag
 * in its own preferences file before building the dialog. The positive button then opens this
 * package's store page.
 */
package io.talvilia.android.Tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import io.talvilia.android.R;

/**
 * Asks the user once to rate the app in the store, unless the question was turned off before
 * (ASK_RATING_NO_MORE, also set after a scan error).
 */
public final class AppRatingHelper {
    private AppRatingHelper() {
    }

    public static void askRating(final Activity activity) {
        // A null or finishing activity cannot host a dialog, so nothing is asked and the flag
        // stays untouched.
        if (activity == null || activity.isFinishing()) return;
        SharedPreferences preferences = activity.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        if (preferences.getBoolean("ASK_RATING_NO_MORE", false)) return;
        // The flag is set before the dialog shows, so tapping later or dismissing it still stops
        // further asks.
        preferences.edit().putBoolean("ASK_RATING_NO_MORE", true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_ok, (dialog, which) -> {
                    // When no app handles market links, the ActivityNotFoundException is ignored
                    // and the tap does nothing.
                    try {
                        activity.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(R.string.rating_later, null)
                .show();
    }
}
