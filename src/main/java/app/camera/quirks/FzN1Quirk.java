/*
 * Singleton for the model string "fz-n1", built on BaseCameraSettings. Its settings pass the
 * inherited ones to CameraFeatures.create with every boolean false and 125 as the int.
 */
package app.camera.quirks;

/**
 * FZ-N1 quirk configuration.
 */
public final class FzN1Quirk extends BaseCameraSettings {

    public static final FzN1Quirk INSTANCE = new FzN1Quirk();

    private static final String MODEL_PATTERN = "fz-n1";
    /**
     * INSTANCE must already be set when this runs, which holds only while INSTANCE is declared
     * above this field.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, false, false, 125, null);

    private FzN1Quirk() {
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
