// Stand-in for the Scandit SDK's TorchState (not served here).
package com.scandit.datacapture.core.source;

public enum TorchState {
    ON, OFF, AUTO
}
