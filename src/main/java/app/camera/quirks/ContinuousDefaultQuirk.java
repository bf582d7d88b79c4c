/*
 * Singleton for models matching "scandit-default-continuous.*". Its feature settings are the
 * inherited ones passed through CameraFeatures.create with fixed arguments, ending in 125 and
 * null.
 */
package app.camera.quirks;

/**
 * Default continuous quirk configuration.
 */
public final class ContinuousDefaultQuirk extends BaseSettingsQuirk {

    public static final ContinuousDefaultQuirk INSTANCE = new ContinuousDefaultQuirk();

    private static final String MODEL_PATTERN = "scandit-default-continuous.*";
    /**
     * Keep INSTANCE declared above this field. Statics initialize top to bottom, so if INSTANCE
     * were still null here, INSTANCE.baseSettings() would throw a NullPointerException.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, false, false, 125, null);

    private ContinuousDefaultQuirk() {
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
