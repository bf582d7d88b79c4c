/*
 * Static accessors over one private SharedPreferences file, with no state of their own. Each
 * getter opens the file by name and reads one key with a fixed default. Each setter opens an
 * editor through getEditor and applies one key. Because every call goes through prefs, all screens
 * read and write the same file.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import io.talvilia.android.Model.Diet;

/**
 * The user's settings and the last known account state, kept in the app's preferences file (the
 * one ToolsModule provides, so PREMIUM and the country keys are the ones UserDataService writes).
 */
public final class AppPreferences {
    /**
     * Name of the preferences file; changing it would leave every stored setting behind in the old
     * file.
     */
    private static final String FILE = "io.talvilia.android.sp";

    /**
     * Private constructor: the class only holds static methods.
     */
    private AppPreferences() {
    }

    /**
     * Context.getSharedPreferences keeps one instance per name within a process, so opening it on
     * each call does not reload the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The caller must apply or commit the returned editor; the setters here use apply, which
     * writes to disk in the background.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return prefs(context).edit();
    }

    public static boolean isPremium(Context context) {
        // Defaults to false, so a device that never stored the account state reads as not premium.
        return prefs(context).getBoolean("PREMIUM", false);
    }

    /**
     * The premium state as last known on this device, readable without the network.
     */
    public static boolean isCachePremium(Context context) {
        // Reads the same PREMIUM key as isPremium, from the local file only.
        return isPremium(context);
    }

    public static boolean isCountryCodeOverridden(Context context) {
        return prefs(context).getBoolean("COUNTRY_CODE_OVERRIDDEN", false);
    }

    public static String getLastKnownCountryCode(Context context) {
        // Null when no country code has been stored.
        return prefs(context).getString("LAST_KNOWN_COUNTRY_CODE", null);
    }

    public static boolean isOfflineEnabled(Context context) {
        return prefs(context).getBoolean("OFFLINE_ENABLED", false);
    }

    public static void setOfflineEnabled(Context context, boolean enabled) {
        getEditor(context).putBoolean("OFFLINE_ENABLED", enabled).apply();
    }

    public static boolean isOfflinePicsEnabled(Context context) {
        return prefs(context).getBoolean("OFFLINE_PICS_ENABLED", false);
    }

    public static void setOfflinePicsEnabled(Context context, boolean enabled) {
        getEditor(context).putBoolean("OFFLINE_PICS_ENABLED", enabled).apply();
    }

    /**
     * True once the user has chosen for or against offline pictures.
     */
    public static boolean hasOfflinePicsSetting(Context context) {
        // Uses contains rather than getBoolean, so an explicit false counts as a choice and only a
        // missing key does not; after setOfflinePicsEnabled(ctx, false), this is true while
        // isOfflinePicsEnabled is false.
        return prefs(context).contains("OFFLINE_PICS_ENABLED");
    }

    public static boolean isOfflinePicsAutoEnabled(Context context) {
        return prefs(context).getBoolean("OFFLINE_PICS_AUTO", false);
    }

    public static boolean isDietWarning(Context context, Diet diet) {
        // There is one key per diet, built from diet.getName(): a diet named "Vegan" is stored
        // under DIET_WARNING_Vegan, and two diets with the same name share a key.
        return prefs(context).getBoolean("DIET_WARNING_" + diet.getName(), false);
    }

    public static void setDietWarning(Context context, Diet diet, boolean enabled) {
        getEditor(context).putBoolean("DIET_WARNING_" + diet.getName(), enabled).apply();
    }

    public static boolean isDietWarningSeen(Context context) {
        return prefs(context).getBoolean("DIET_WARNING_SEEN", false);
    }

    public static void setDietWarningSeen(Context context, boolean seen) {
        getEditor(context).putBoolean("DIET_WARNING_SEEN", seen).apply();
    }

    public static boolean isBeepEnabled(Context context) {
        // Unlike the other flags, this defaults to true, so the beep stays on until the user turns
        // it off.
        return prefs(context).getBoolean("BEEP", true);
    }

    public static void setBeepEnabled(Context context, boolean enabled) {
        getEditor(context).putBoolean("BEEP", enabled).apply();
    }

    public static void setEcoScoreShown(Context context, boolean shown) {
        getEditor(context).putBoolean("ECO_SCORE_SHOWN", shown).apply();
    }
}
