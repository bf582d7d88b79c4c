// Stand-in for the Scandit SDK's FrameSourceState (not served here).
package com.scandit.datacapture.core.source;

public enum FrameSourceState {
    ON, OFF, STARTING, STOPPING, STANDBY
}
