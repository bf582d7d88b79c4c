/*
 * Singleton for models matching "sm-n970.*". It keeps BaseCameraSettings behavior except that it
 * reports itself as a legacy device.
 */
package app.camera.quirks;

/**
 * SAMSUNG N970 quirk configuration.
 */
public final class SamsungN970Quirk extends BaseCameraSettings {

    public static final SamsungN970Quirk INSTANCE = new SamsungN970Quirk();

    private static final String MODEL_PATTERN = "sm-n970.*";

    private SamsungN970Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }

    @Override
    public boolean isLegacyDevice() {
        return true;
    }
}
