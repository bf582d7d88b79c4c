/*
 * Singleton for "st-5i" that overrides only its model pattern, so all other answers come from
 * BaseCameraSettings.
 */
package app.camera.quirks;

/**
 * ST-5i quirk configuration.
 */
public final class St5iQuirk extends BaseCameraSettings {

    public static final St5iQuirk INSTANCE = new St5iQuirk();

    private static final String MODEL_PATTERN = "st-5i";

    private St5iQuirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }
}
