/*
 * Singleton for the model string "ct60". Its settings come from CameraFeatures.create over the
 * inherited settings, with exactly the same arguments as Ct40Quirk.
 */
package app.camera.quirks;

/**
 * CT60 quirk configuration.
 */
public final class Ct60Quirk extends BaseSettingsQuirk {

    public static final Ct60Quirk INSTANCE = new Ct60Quirk();

    private static final String MODEL_PATTERN = "ct60";
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, true, false, 95, null);

    private Ct60Quirk() {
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
        // Uses super.getSettings(), since this class's own getSettings() would hand back the
        // unassigned SETTINGS during static initialization.
        return super.getSettings();
    }
}
