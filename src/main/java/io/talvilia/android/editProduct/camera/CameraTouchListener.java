/*
 * A touch listener that holds a fragment and a view fixed at construction. Each touch passes both,
 * the touched view and the event to CameraXFragment.onCaptureTouch.
 */
package io.talvilia.android.editProduct.camera;

import android.view.MotionEvent;
import android.view.View;

public final class CameraTouchListener implements View.OnTouchListener {
    public final CameraXFragment fragment;
    public final View view;

    public CameraTouchListener(CameraXFragment cameraXFragment, View view) {
        this.fragment = cameraXFragment;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean result is returned unchanged; true tells Android the event was
        // consumed and stops further dispatch.
        return CameraXFragment.onCaptureTouch(this.fragment, this.view, view, motionEvent);
    }
}
