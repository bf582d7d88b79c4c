/*
 * Singleton for the model string "nexus 4". Its settings run the inherited ones through
 * CameraFeatures.create with the first boolean after the float true and 111, the same arguments
 * SamsungG955Quirk uses.
 */
package app.camera.quirks;

/**
 * Nexus 4 quirk configuration.
 */
public final class Nexus4Quirk extends BaseSettingsQuirk {

    public static final Nexus4Quirk INSTANCE = new Nexus4Quirk();

    private static final String MODEL_PATTERN = "nexus 4";
    /**
     * Works only because INSTANCE is initialized above; moving this line first would dereference
     * null.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, 0.0f, true, false, false, 111, null);

    private Nexus4Quirk() {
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
        return super.getSettings();
    }
}
