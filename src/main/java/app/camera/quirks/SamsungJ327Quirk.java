/*
 * Singleton for the model string "sm-j327". It keeps the inherited settings and changes only the
 * legacy-device answer, to true.
 */
package app.camera.quirks;

/**
 * Samsung J327 quirk configuration.
 */
public final class SamsungJ327Quirk extends BaseSettingsQuirk {

    public static final SamsungJ327Quirk INSTANCE = new SamsungJ327Quirk();

    private static final String MODEL_PATTERN = "sm-j327";

    private SamsungJ327Quirk() {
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
