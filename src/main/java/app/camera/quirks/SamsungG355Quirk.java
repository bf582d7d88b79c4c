/*
 * Singleton for models matching "sm-g355.*". Its settings pass the inherited ones to
 * CameraFeatures.create with the first boolean true and 120 as the int.
 */
package app.camera.quirks;

/**
 * Samsung G355 quirk configuration.
 */
public final class SamsungG355Quirk extends BaseSettingsQuirk {

    public static final SamsungG355Quirk INSTANCE = new SamsungG355Quirk();

    private static final String MODEL_PATTERN = "sm-g355.*";
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), true, false, false, 0.0f, false, false, false, 120, null);

    private SamsungG355Quirk() {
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
        // Goes to super because getSettings() is overridden to return SETTINGS, which is still
        // null while SETTINGS is being initialized.
        return super.getSettings();
    }
}
