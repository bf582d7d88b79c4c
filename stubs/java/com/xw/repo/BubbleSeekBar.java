// Stand-in for bubbleseekbar's BubbleSeekBar (the library is not served here): a horizontal slider
// from 0 to 100 whose thumb the user drags; while dragging, a bubble above the thumb shows the value.
// Its listener is told of each change of value, whether set by the code or by the user.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    /**
     * This stub fixes the range at 0 to 100 and ignores the XML attributes; the library reads its
     * minimum and maximum from them, 0 and 100 by default.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    /** Told of each new value: rounded, and as set. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) dp(48f));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        float value = Math.max(MIN, Math.min(MAX, progress));
        if (value == this.progress) return;
        this.progress = value;
        if (listener != null) listener.onProgressChanged(this, Math.round(value), value);
        invalidate();
    }

    private float trackStart() {
        return getPaddingLeft() + dp(12f);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - dp(12f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackEnd() <= trackStart()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float fraction = (event.getX() - trackStart()) / (trackEnd() - trackStart());
                setProgress(MIN + fraction * (MAX - MIN));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - dp(16f);
        float thumbX = trackStart() + (progress - MIN) / (MAX - MIN) * (trackEnd() - trackStart());
        paint.setStrokeWidth(dp(3f));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        paint.setColor(Color.rgb(0x2E, 0xCC, 0x71));
        canvas.drawLine(trackStart(), y, thumbX, y, paint);
        canvas.drawCircle(thumbX, y, dp(dragging ? 9f : 7f), paint);
        if (dragging) {
            float bubbleY = y - dp(28f);
            canvas.drawCircle(thumbX, bubbleY, dp(14f), paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12f));
            canvas.drawText(String.valueOf(Math.round(progress)), thumbX, bubbleY + dp(4f), paint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
