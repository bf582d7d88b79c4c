// Stand-in for MPAndroidChart's PieChart (the library is not served here): a view that draws the
// slices of its data set as a pie, each in its colour, with the value labels its formatter writes
// (as percentages of the whole when asked), the entry labels if asked, an optional hole with a
// translucent ring around it and a centre text; with no data (or only zero values) it shows its
// no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends View {

    /**
     * The legend and description are kept but never drawn here, while MPAndroidChart draws both by
     * default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";
    private float centerTextSizePx;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private String noDataText = "No chart data available.";

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerTextSizePx = sp(12f);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Called after the entries' values changed; the next drawing reads them again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored but never read: this stub takes no touch input, so the chart never rotates, while
        // MPAndroidChart lets the user turn it by dragging when this is enabled.
        this.rotationEnabled = enabled;
    }

    /** The chart takes no touch input when disabled (the stand-in takes none either way). */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeSp) {
        this.centerTextSizePx = sp(sizeSp);
    }

    public void setCenterTextOffset(float x, float y) {
        // Taken as pixels here, while MPAndroidChart converts these offsets from dp.
        this.centerTextOffsetX = x;
        this.centerTextOffsetY = y;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float total = 0f;
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        // The no-data text also shows here when every value is zero or negative, while
        // MPAndroidChart shows it when no data is set.
        if (total <= 0f) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(sp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, cx, cy, paint);
            return;
        }
        float radius = Math.min(width, height) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (holeRadiusPercent > 0f) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        drawLabels(canvas, set, total, cx, cy, radius);
        if (centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(centerTextSizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            // Drawn as a single line here, so a line break in the text is not honoured, unlike
            // MPAndroidChart, which lays the centre text out over several lines.
            canvas.drawText(centerText.toString(), cx + centerTextOffsetX, cy + centerTextOffsetY, paint);
        }
    }

    /** Value labels (and entry labels if asked) at the middle of each slice. */
    private void drawLabels(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius) {
        float textSize = sp(data.getValueTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = 270f;
        float labelRadius = holeRadiusPercent > 0f ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.65f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.max(0f, entry.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            angle += sweep;
            if (sweep == 0f) continue;
            if (textSize > 0f) {
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, entry, 0, viewPortHandler)
                        : String.valueOf(value);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(textSize);
                canvas.drawText(text, x, y, paint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(sp(10f));
                canvas.drawText(entry.getLabel(), x, y + sp(12f), paint);
            }
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
