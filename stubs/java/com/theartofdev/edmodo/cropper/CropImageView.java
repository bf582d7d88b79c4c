// Stand-in for android-image-cropper's CropImageView (the library is not served here): shows a
// picture with a crop window over it that the user moves (drag inside) and resizes (drag a corner);
// outside the window the picture is dimmed; guidelines split the window in thirds unless turned off.
// The window is kept in the picture's own pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * This stub has only OFF and ON; the library also has ON_TOUCH, which shows the lines only
     * while the window is touched, and uses it by default.
     */
    public enum Guidelines { OFF, ON }

    /** How the cropped picture is brought to the requested size: not at all, or shrunk to fit inside it. */
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE }

    /** A cropped picture, saved at its URI. */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON;
    private boolean fixAspectRatio;
    private int minWidth = 1;
    private int minHeight = 1;
    /** The crop window, in picture pixels. */
    private final RectF window = new RectF();
    private final RectF shown = new RectF();
    private float scale = 1f;
    private int draggedCorner = -1;
    private boolean moving;
    private float lastX;
    private float lastY;

    CropImageView(Context context) {
        super(context);
    }

    void setImage(Bitmap bitmap, Guidelines guidelines, boolean fixAspectRatio, int minWidth, int minHeight) {
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        this.fixAspectRatio = fixAspectRatio;
        this.minWidth = Math.max(1, Math.min(minWidth, bitmap.getWidth()));
        this.minHeight = Math.max(1, Math.min(minHeight, bitmap.getHeight()));
        // The window starts as the whole picture in this stub; the library starts it inset from
        // the picture's edges, by a tenth by default.
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The crop window, in picture pixels. */
    Rect getCropRect() {
        Rect rect = new Rect();
        window.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    private void layoutPicture() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float left = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        float top = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    private float toScreenX(float x) {
        return shown.left + x * scale;
    }

    private float toScreenY(float y) {
        return shown.top + y * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        layoutPicture();
        canvas.drawBitmap(bitmap, null, shown, paint);
        float left = toScreenX(window.left), top = toScreenY(window.top);
        float right = toScreenX(window.right), bottom = toScreenY(window.bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRect(shown.left, shown.top, shown.right, top, paint);
        canvas.drawRect(shown.left, bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, top, left, bottom, paint);
        canvas.drawRect(right, top, shown.right, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dp(2));
        canvas.drawRect(left, top, right, bottom, paint);
        if (guidelines != Guidelines.OFF) {
            paint.setStrokeWidth(dp(1));
            for (int i = 1; i < 3; i++) {
                float x = left + (right - left) * i / 3f, y = top + (bottom - top) * i / 3f;
                canvas.drawLine(x, top, x, bottom, paint);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale <= 0f) return false;
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = cornerAt(x, y);
                // In this stub only corners resize and the inside moves the window; the library
                // also resizes the window from a dragged edge.
                moving = draggedCorner < 0 && window.contains(x, y);
                lastX = x;
                lastY = y;
                return draggedCorner >= 0 || moving;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner >= 0) resize(x, y);
                else if (moving) move(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                draggedCorner = -1;
                moving = false;
                return true;
        }
    }

    /** 0 top left, 1 top right, 2 bottom right, 3 bottom left; -1 when no corner is within reach. */
    private int cornerAt(float x, float y) {
        float reach = dp(24) / scale;
        float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) return i;
        }
        return -1;
    }

    private void resize(float x, float y) {
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        // In this stub a fixed ratio keeps the window's current shape, which starts as the
        // picture's; the library fixes it at the options' aspect ratio, 1:1 by default.
        float ratio = window.width() / window.height();
        RectF next = new RectF(window);
        if (draggedCorner == 0 || draggedCorner == 3) next.left = Math.min(x, window.right - minWidth);
        else next.right = Math.max(x, window.left + minWidth);
        if (draggedCorner == 0 || draggedCorner == 1) next.top = Math.min(y, window.bottom - minHeight);
        else next.bottom = Math.max(y, window.top + minHeight);
        if (fixAspectRatio) {
            float height = next.width() / ratio;
            if (draggedCorner == 0 || draggedCorner == 1) next.top = next.bottom - height;
            else next.bottom = next.top + height;
            if (next.top < 0 || next.bottom > bitmap.getHeight()) return;
        }
        window.set(next);
    }

    private void move(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
        dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
        window.offset(dx, dy);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
