/*
 * Maps each CameraPosition ordinal to a case number: USER_FACING 1, WORLD_FACING 2 and UNSPECIFIED
 * 3.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.source.CameraPosition;

public final class CameraPositionSwitch {
    /**
     * The array is sized from CameraPosition.values(), so any constant not assigned below keeps
     * Java's default 0.
     */
    public static final int[] $SwitchMap$com$scandit$datacapture$core$source$CameraPosition = new int[CameraPosition.values().length];

    static {
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.USER_FACING.ordinal()] = 1;
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.WORLD_FACING.ordinal()] = 2;
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.UNSPECIFIED.ordinal()] = 3;
    }
}
