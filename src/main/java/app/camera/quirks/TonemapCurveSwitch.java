/*
 * Maps NativeTonemapCurve ordinals to case numbers: LINEAR 1, GAMMA22 2 and SRGB 3.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.source.NativeTonemapCurve;

public final class TonemapCurveSwitch {
    /**
     * The array is sized by NativeTonemapCurve.values(), so any constant not assigned below keeps
     * Java's default 0.
     */
    public static final int[] $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeTonemapCurve = new int[NativeTonemapCurve.values().length];

    static {
        $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeTonemapCurve[NativeTonemapCurve.LINEAR.ordinal()] = 1;
        $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeTonemapCurve[NativeTonemapCurve.GAMMA22.ordinal()] = 2;
        $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeTonemapCurve[NativeTonemapCurve.SRGB.ordinal()] = 3;
    }
}
