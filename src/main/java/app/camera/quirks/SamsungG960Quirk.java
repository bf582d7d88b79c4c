package app.camera.quirks;

/**
 * Samsung G960 quirk configuration.
 */
public final class SamsungG960Quirk extends BaseCameraQuirk {

    public static final SamsungG960Quirk INSTANCE = new SamsungG960Quirk();

    /**
     * The pattern lists both the sm-g960 and sm-g965 prefixes.
     */
    private static final String MODEL_PATTERN = "sm-g960.*|sm-g965.*";

    private SamsungG960Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }
}
