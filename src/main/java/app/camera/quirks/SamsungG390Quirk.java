/*
 * Singleton for models matching "(sm-g390|sm-g398).*". It keeps the inherited settings but reports
 * both a legacy device and a restricted torch.
 */
package app.camera.quirks;

/**
 * Samsung G390 quirk configuration.
 */
public final class SamsungG390Quirk extends BaseSettingsQuirk {

    public static final SamsungG390Quirk INSTANCE = new SamsungG390Quirk();

    private static final String MODEL_PATTERN = "(sm-g390|sm-g398).*";

    private SamsungG390Quirk() {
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
    public boolean isTorchRestricted() {
        return true;
    }
}
