/*
 * Singleton for models matching "(sm-j50|sm-j51).*". Its settings pass the inherited ones to
 * CameraFeatures.create with the first and third booleans after the float true and 47 as the int.
 */
package app.camera.quirks;

/**
 * Samsung J50 quirk configuration.
 */
public final class SamsungJ50Quirk extends BaseSettingsQuirk {

    public static final SamsungJ50Quirk INSTANCE = new SamsungJ50Quirk();

    private static final String MODEL_PATTERN = "(sm-j50|sm-j51).*";
    /**
     * Reads INSTANCE, so INSTANCE must stay declared above this field.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, true, false, true, 47, null);

    private SamsungJ50Quirk() {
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
