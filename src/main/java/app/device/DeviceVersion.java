/*
 * Reports whether the running device's API level is at or above the given minimum.
 */
package app.device;

import android.os.Build;

public final class DeviceVersion {

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
