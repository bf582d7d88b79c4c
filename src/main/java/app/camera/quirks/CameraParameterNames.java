/*
 * Singleton holding a fixed list of eleven camera parameter names, running from "api" to
 * "preferredAspectRatio".
 */
package app.camera.quirks;

import java.util.List;

import ik.m_2;

/**
 * Camera parameter names.
 */
public final class CameraParameterNames {

    public static final CameraParameterNames INSTANCE = new CameraParameterNames();

    private static final List<String> PARAMETER_NAMES = m_2.j(new String[]{
            "api",
            "manualLensPosition",
            "overwriteWithHighestResolution",
            "focusStrategy",
            "exposureTargetBias",
            "minFrameRate",
            "colorCorrection",
            "toneMappingCurve",
            "noiseReductionMode",
            "regionStrategy",
            "preferredAspectRatio"
    });

    private CameraParameterNames() {
    }

    public final List<String> getParameterNames() {
        // Returns the same list object on every call, built once when the class initializes.
        return PARAMETER_NAMES;
    }
}
