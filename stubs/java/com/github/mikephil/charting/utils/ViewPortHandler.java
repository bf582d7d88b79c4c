// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): the area a chart
// draws in, handed to value formatters; the stand-in chart passes its own.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
