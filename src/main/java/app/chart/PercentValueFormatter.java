/*
 * Formats pie slice percentages as whole numbers with digit grouping and a trailing " %", so 42.6
 * becomes "43 %".
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatter extends PercentFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value < 3){
            // Slices below 3 % get no label
            return "";
        }else {
            mFormat = new DecimalFormat("###,###,##0");
            return mFormat.format(value) + " %";
        }
    }
}
