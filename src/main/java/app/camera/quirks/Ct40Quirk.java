/*
 * Singleton for the model string "ct40". Its settings are the inherited ones passed through
 * CameraFeatures.create, with the second boolean after the float set to true and 95 as the int.
 */
package app.camera.quirks;

/**
 * CT40 quirk configuration.
 */
public final class Ct40Quirk extends BaseSettingsQuirk {

    public static final Ct40Quirk INSTANCE = new Ct40Quirk();

    private static final String MODEL_PATTERN = "ct40";
    /**
     * Relies on INSTANCE being initialized first; reordering these static fields would leave
     * INSTANCE null here.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, true, false, 95, null);

    private Ct40Quirk() {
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
