package config;

/**
 * Switches for features that are on or off in this build.
 */
public final class FeatureFlags {
    public static boolean premiumEnabled = true;
    public static boolean inAppBillingEnabled = true;
    public static boolean ecoScoreEnabled = true;
    public static boolean ecoScoreEdition = true;
    public static boolean shareEnabled = true;
    /** Location comes from Google Play services when set, else from the platform's LocationManager. */
    public static boolean UsePlayServices = false;

    private FeatureFlags() {
    }
}
