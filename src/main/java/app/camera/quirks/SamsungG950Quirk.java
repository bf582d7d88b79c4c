/*
 * Singleton for "sm-g950.*|sm-g892.*", built on BaseCameraQuirk. Its settings run the inherited
 * ones through CameraFeatures.create with every boolean false and 111 as the int.
 */
package app.camera.quirks;

/**
 * Samsung G950 quirk configuration.
 */
public final class SamsungG950Quirk extends BaseCameraQuirk {

    public static final SamsungG950Quirk INSTANCE = new SamsungG950Quirk();

    private static final String MODEL_PATTERN = "sm-g950.*|sm-g892.*";
    /**
     * Needs INSTANCE initialized first; keep the static field order as it is.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, false, false, 111, null);

    private SamsungG950Quirk() {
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
