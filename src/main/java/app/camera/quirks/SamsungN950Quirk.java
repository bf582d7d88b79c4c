/*
 * Singleton for "sm-n950.*", built on BaseCameraQuirk. Its settings are copied from the inherited
 * ones with every boolean false and 125, the same arguments SamsungA530Quirk passes.
 */
package app.camera.quirks;

/**
 * Samsung N950 quirk configuration.
 */
public final class SamsungN950Quirk extends BaseCameraQuirk {

    public static final SamsungN950Quirk INSTANCE = new SamsungN950Quirk();

    private static final String MODEL_PATTERN = "sm-n950.*";
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, false, false, 125, null);

    private SamsungN950Quirk() {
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
        // Uses super because the overridden getSettings() returns SETTINGS, which is still null
        // while it is being built.
        return super.getSettings();
    }
}
