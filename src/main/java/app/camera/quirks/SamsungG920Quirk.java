/*
 * Singleton for "sm-g920.*|scv31|404sc|sm-g890a". Its settings pass the inherited ones to
 * CameraFeatures.create with -1.0f as the float and 119 as the int; every other quirk here that
 * calls create passes 0.0f.
 */
package app.camera.quirks;

/**
 * Samsung G920 quirk configuration.
 */
public final class SamsungG920Quirk extends BaseSettingsQuirk {

    public static final SamsungG920Quirk INSTANCE = new SamsungG920Quirk();

    private static final String MODEL_PATTERN = "sm-g920.*|scv31|404sc|sm-g890a";
    /**
     * Depends on INSTANCE being initialized earlier in declaration order, or baseSettings() is
     * called on null.
     */
    private static final CameraFeatures SETTINGS = CameraFeatures.create(INSTANCE.baseSettings(), false, false, false, -1.0f, false, false, false, 119, null);

    private SamsungG920Quirk() {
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
