/*
 * Singleton configuration for the model string "algiz_rt8". It inherits everything from
 * BaseCameraSettings except the native camera API, which it fixes to NativeCameraApi.CAMERA2.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;

/**
 * AlgizRT8 quirk configuration.
 */
public final class AlgizRt8Quirk extends BaseCameraSettings {

    public static final AlgizRt8Quirk INSTANCE = new AlgizRt8Quirk();

    private static final String MODEL_PATTERN = "algiz_rt8";

    private AlgizRt8Quirk() {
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
