// Stand-in for circleprogress's CircleProgressView (the library is not served here): a ring that
// fills clockwise to its value (0 to 100) with the value written in its centre, moving to a new
// value in an animation; while spinning it shows a turning arc instead, for work of unknown length.
// Its content is a ring of a default size, so wrap_content measures that size, as a progress view does.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;
    private static final long DEFAULT_ANIMATION_MILLIS = 900;
    private static final int DEFAULT_SIZE_DP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;
    private ValueAnimator valueAnimator;
    private ValueAnimator spinAnimator;
    private float spinAngle;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // Attributes go to View only: the library reads its cpv_ attributes (colours, bar width,
        // maximum value and more), but here they are ignored, so the ring always keeps its fixed
        // grey and green and a maximum of 100.
        super(context, attrs);
    }

    public void setValueAnimated(float value) {
        setValueAnimated(value, DEFAULT_ANIMATION_MILLIS);
    }

    /** Moves from the current value to this one in the given time; spinning stops. */
    public void setValueAnimated(float value, long animationMillis) {
        stopSpinning();
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(this.value, Math.max(0f, Math.min(MAX_VALUE, value)));
        valueAnimator.setDuration(animationMillis);
        valueAnimator.addUpdateListener(animation -> {
            this.value = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    public void spin() {
        if (spinAnimator != null) return;
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinAnimator.start();
    }

    public void stopSpinning() {
        if (spinAnimator == null) return;
        spinAnimator.cancel();
        spinAnimator = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) valueAnimator.cancel();
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = Math.max(2f, size / 12f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.rgb(0x2E, 0xCC, 0x71));
        if (spinAnimator != null) {
            canvas.drawArc(oval, spinAngle - 90f, 60f, false, paint);
            return;
        }
        canvas.drawArc(oval, -90f, value / MAX_VALUE * 360f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2f);
        canvas.drawText(Math.round(value) + "%", cx, cy + radius / 6f, paint);
    }
}
