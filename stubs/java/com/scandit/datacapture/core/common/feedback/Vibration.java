// Stand-in for the Scandit SDK's Vibration (not served here).
package com.scandit.datacapture.core.common.feedback;

public final class Vibration {
}
