// Stand-in for the Scandit SDK's CameraSettings (not served here): the settings a capture mode
// recommends for its camera; the stand-in camera keeps no per-setting state.
package com.scandit.datacapture.core.source;

public final class CameraSettings {
}
