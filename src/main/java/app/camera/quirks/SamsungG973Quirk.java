/*
 * Singleton for "sm-g973.*". It inherits everything from BaseCameraQuirk except the torch check,
 * which always reports a restricted torch.
 */
package app.camera.quirks;

/**
 * Samsung G973 quirk configuration.
 */
public final class SamsungG973Quirk extends BaseCameraQuirk {

    public static final SamsungG973Quirk INSTANCE = new SamsungG973Quirk();

    private static final String MODEL_PATTERN = "sm-g973.*";

    private SamsungG973Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }

    @Override
    public boolean isTorchRestricted() {
        return true;
    }
}
