/*
 * Singleton for "sm-g955.*", built on BaseCameraQuirk. Its settings use the same create arguments
 * as Nexus4Quirk: the first boolean after the float true, and 111.
 */
package app.camera.quirks;

/**
 * Samsung G955 quirk configuration.
 */
public final class SamsungG955Quirk extends BaseCameraQuirk {

    public static final SamsungG955Quirk INSTANCE = new SamsungG955Quirk();

    private static final String MODEL_PATTERN = "sm-g955.*";
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, true, false, false, 111, null);

    private SamsungG955Quirk() {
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
        // Calls super because this class's getSettings() returns SETTINGS, which is null until its
        // initializer finishes.
        return super.getSettings();
    }
}
