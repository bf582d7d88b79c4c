// Stand-in for the Scandit SDK's Camera (not served here, native): the device's default camera as
// a frame source with a torch. It runs only when attached to a licensed DataCaptureContext; with
// a refused licence it stays OFF whatever state is asked for. It delivers no frames of its own.
package com.scandit.datacapture.core.source;

import com.scandit.datacapture.core.capture.DataCaptureContext;

public final class Camera implements FrameSource {
    private DataCaptureContext context;
    private FrameSourceState desiredState = FrameSourceState.OFF;
    private FrameSourceState currentState = FrameSourceState.OFF;
    private TorchState desiredTorchState = TorchState.OFF;

    private Camera() {
    }

    public static Camera getDefaultCamera(CameraSettings settings) {
        return new Camera();
    }

    @Override
    public FrameSourceState getCurrentState() {
        return currentState;
    }

    @Override
    public FrameSourceState getDesiredState() {
        return desiredState;
    }

    @Override
    public void switchToDesiredState(FrameSourceState state) {
        desiredState = state;
        boolean on = state == FrameSourceState.ON || state == FrameSourceState.STANDBY;
        currentState = on && context != null && context.isLicensed() ? state : FrameSourceState.OFF;
    }

    @Override
    public void attachTo(DataCaptureContext context) {
        this.context = context;
        switchToDesiredState(desiredState);
    }

    public TorchState getDesiredTorchState() {
        return desiredTorchState;
    }

    public void setDesiredTorchState(TorchState torchState) {
        desiredTorchState = torchState;
    }

    public boolean isTorchAvailable() {
        return currentState == FrameSourceState.ON;
    }
}
