/*
 * Contract for building a NativeCameraDelegate bound to one CameraPosition and FrameSource. It
 * takes two l_2 callbacks: one over NativeCameraFrameData and the other over FrameSourceState.
 */
package app.camera.quirks;

import com.scandit.datacapture.core.internal.module.source.NativeCameraDelegate;
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;
import com.scandit.datacapture.core.source.CameraPosition;
import com.scandit.datacapture.core.source.FrameSourceState;

import frame.source.FrameSource;
import hk.u_2;
import sk.l_2;

/**
 * Camera delegate factory interface.
 */
public interface CameraDelegateFactory {

    NativeCameraDelegate createDelegate(
        CameraPosition position,
        FrameSource frameSource,
        l_2<? super NativeCameraFrameData, u_2> onFrame,
        l_2<? super FrameSourceState, u_2> onState
    );
}
