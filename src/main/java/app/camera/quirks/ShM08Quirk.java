/*
 * Singleton for the model string "sh-m08". It inherits BaseCameraSettings and overrides only the
 * native camera API, fixing it to CAMERA2.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;

/**
 * SH-M08 quirk configuration.
 */
public final class ShM08Quirk extends BaseCameraSettings {

    public static final ShM08Quirk INSTANCE = new ShM08Quirk();

    private static final String MODEL_PATTERN = "sh-m08";

    private ShM08Quirk() {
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
