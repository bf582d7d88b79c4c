package app.camera.quirks;

/**
 * HTC One X quirk configuration.
 */
public final class HtcOneXQuirk extends BaseSettingsQuirk {

    public static final HtcOneXQuirk INSTANCE = new HtcOneXQuirk();

    private static final String MODEL_PATTERN = "htc one x";
    /**
     * Passes true as the first flag, like SamsungG355Quirk. Needs INSTANCE above it, and super
     * avoids reading this still-null field.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), true, false, false, 0.0f, false, false, false, 122, null);

    private HtcOneXQuirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }

    @Override
    public CameraFeatures getSettings() {
        return SETTINGS;
    }

    // Inherited settings, used as the base of this model's copy.
    private CameraFeatures baseSettings() {
        return super.getSettings();
    }
}
