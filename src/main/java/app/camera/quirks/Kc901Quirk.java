/*
 * Singleton for the model string "901kc". It inherits BaseCameraSettings and overrides only the
 * native camera API, fixing it to CAMERA2.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;

/**
 * KC901 quirk configuration.
 */
public final class Kc901Quirk extends BaseCameraSettings {

    public static final Kc901Quirk INSTANCE = new Kc901Quirk();

    private static final String MODEL_PATTERN = "901kc";

    private Kc901Quirk() {
    }

    @Override
    public String getModelPattern() {
        return MODEL_PATTERN;
    }

    @Override
    public NativeCameraApi getNativeApi() {
        return NativeCameraApi.CAMERA2;
    }
}
