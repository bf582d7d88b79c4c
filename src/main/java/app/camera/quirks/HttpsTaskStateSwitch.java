/*
 * Maps NativeHttpsTaskState ordinals to case numbers. Only COMPLETED is set, to 1; every other
 * state keeps the default 0.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.https.NativeHttpsTaskState;

public final class HttpsTaskStateSwitch {
    public static final int[] $SwitchMap$com$scandit$datacapture$core$internal$module$https$NativeHttpsTaskState = new int[NativeHttpsTaskState.values().length];

    static {
        $SwitchMap$com$scandit$datacapture$core$internal$module$https$NativeHttpsTaskState[NativeHttpsTaskState.COMPLETED.ordinal()] = 1;
    }
}
