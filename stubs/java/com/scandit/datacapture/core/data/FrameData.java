// Stand-in for the Scandit SDK's FrameData (not served here): the camera frame a result came from.
package com.scandit.datacapture.core.data;

public interface FrameData {
}
