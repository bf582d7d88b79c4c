/*
 * Singleton for "sm-g930.*|sm-g935.*|sm-g891" that changes only the model pattern and leaves all
 * other behavior to BaseCameraQuirk.
 */
package app.camera.quirks;

/**
 * Samsung G930 quirk configuration.
 */
public final class SamsungG930Quirk extends BaseCameraQuirk {

    public static final SamsungG930Quirk INSTANCE = new SamsungG930Quirk();

    private static final String MODEL_PATTERN = "sm-g930.*|sm-g935.*|sm-g891";

    private SamsungG930Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }
}
