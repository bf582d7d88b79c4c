/*
 * Singleton for models matching "scandit-default-continuous-custom_metering_disabled.*". Its
 * settings copy the inherited ones through CameraFeatures.create, with the first boolean after the
 * float set to true and 109 as the int.
 */
package app.camera.quirks;

/**
 * Continuous metering off quirk configuration.
 */
public final class ContinuousMeteringOffQuirk extends BaseSettingsQuirk {

    public static final ContinuousMeteringOffQuirk INSTANCE = new ContinuousMeteringOffQuirk();

    private static final String MODEL_PATTERN = "scandit-default-continuous-custom_metering_disabled.*";
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, true, false, false, 109, null);

    private ContinuousMeteringOffQuirk() {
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
        // Calls super because the overriding getSettings() returns SETTINGS, which is still null
        // while SETTINGS is being built.
        return super.getSettings();
    }
}
