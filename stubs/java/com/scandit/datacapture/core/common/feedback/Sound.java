// Stand-in for the Scandit SDK's Sound (not served here).
package com.scandit.datacapture.core.common.feedback;

public final class Sound {
}
