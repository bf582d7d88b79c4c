/*
 * Pinch zoom through view scale: a ScaleGestureDetector multiplies a running scale by each gesture
 * step and applies it to scaleX and scaleY. onTouchEvent feeds events to the detector only while
 * touch is activated. Otherwise the image view handles touch as usual.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can pinch to zoom (1x to 4x) once touch is activated.
 */
public class TouchZoomImageView extends AppCompatImageView {
    private boolean touchActivated = false;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchZoomImageView(Context context) {
        this(context, null);
    }

    public TouchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..4: a scale of 3.5 times a factor of 1.5 gives 5.25 and is kept at
                // 4, while a factor of 0.5 at scale 1 stays at 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setTouchActivated(boolean touchActivated) {
        this.touchActivated = touchActivated;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchActivated) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Every event is consumed while active, so the rest of the gesture keeps arriving here.
        return true;
    }
}
