// Stand-in for the Scandit SDK's Control (not served here): a control shown over the camera view.
package com.scandit.datacapture.core.ui.control;

public interface Control {
}
