/*
 * Singleton for "sm-g925.*|404sc|sm-g928.*|sm-g987.*", which shares "404sc" with
 * SamsungG920Quirk's pattern. Every other answer is inherited from BaseCameraQuirk.
 */
package app.camera.quirks;

/**
 * Samsung G925 quirk configuration.
 */
public final class SamsungG925Quirk extends BaseCameraQuirk {

    public static final SamsungG925Quirk INSTANCE = new SamsungG925Quirk();

    private static final String MODEL_PATTERN = "sm-g925.*|404sc|sm-g928.*|sm-g987.*";

    private SamsungG925Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }
}
