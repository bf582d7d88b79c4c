// Stand-in for MPAndroidChart's Description (the library is not served here): whether the chart
// shows a description text; the stand-in chart draws none, so it only keeps the setting.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
