/*
 * Maps CameraPosition ordinals to case numbers, with the same values as CameraPositionSwitch:
 * USER_FACING 1, WORLD_FACING 2, UNSPECIFIED 3.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.source.CameraPosition;

public final class CameraPositionSwitchThree {
    /**
     * The length follows the enum, so an unassigned constant's slot stays 0.
     */
    public static final int[] $SwitchMap$com$scandit$datacapture$core$source$CameraPosition = new int[CameraPosition.values().length];

    static {
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.USER_FACING.ordinal()] = 1;
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.WORLD_FACING.ordinal()] = 2;
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.UNSPECIFIED.ordinal()] = 3;
    }
}
