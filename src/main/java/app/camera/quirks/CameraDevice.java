/*
 * Contract for a per-model camera configuration. It says which device models it covers, reports
 * legacy and torch flags and feature settings, picks a native camera API, and can adjust legacy
 * Camera.Parameters for a frame-rate range.
 */
package app.camera.quirks;

import android.hardware.Camera;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;

/**
 * Camera device configuration interface with model-specific settings.
 */
public interface CameraDevice {

    String getModelPattern();

    boolean isLegacyDevice();

    CameraFeatures getSettings();

    boolean matchesModel(String model);

    boolean isTorchRestricted();

    NativeCameraApi getNativeApi();

    void applyParameters(Camera.Parameters params, float minFrameRate, float maxFrameRate);
}
