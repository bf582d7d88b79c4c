/*
 * Maps CameraPosition ordinals to case numbers: USER_FACING 1 and WORLD_FACING 2.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.source.CameraPosition;

public final class CameraPositionSwitchTwo {
    /**
     * UNSPECIFIED is never assigned, so its slot keeps the default 0, unlike the other two
     * position tables.
     */
    public static final int[] $SwitchMap$com$scandit$datacapture$core$source$CameraPosition = new int[CameraPosition.values().length];

    static {
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.USER_FACING.ordinal()] = 1;
        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition[CameraPosition.WORLD_FACING.ordinal()] = 2;
    }
}
