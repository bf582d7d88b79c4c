/*
 * Singleton for models matching "(sm-a530|sm-a730).*", built on BaseCameraQuirk. It reports itself
 * as a legacy device and derives its settings from the inherited ones with every boolean false and
 * 125.
 */
package app.camera.quirks;

/**
 * Samsung A530/A730 quirk configuration.
 */
public final class SamsungA530Quirk extends BaseCameraQuirk {

    public static final SamsungA530Quirk INSTANCE = new SamsungA530Quirk();

    private static final String MODEL_PATTERN = "(sm-a530|sm-a730).*";
    /**
     * INSTANCE has to be declared above this field; otherwise it is still null when baseSettings()
     * is called here.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, false, false, false, 125, null);

    private SamsungA530Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }

    @Override
    public boolean isLegacyDevice() {
        return true;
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
