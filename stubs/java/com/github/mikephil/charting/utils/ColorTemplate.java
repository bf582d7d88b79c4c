// Stand-in for MPAndroidChart's ColorTemplate (the library is not served here): colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** The colour of a hex string such as "#47A25D" or "#1A000000". */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
