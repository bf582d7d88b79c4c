/*
 * Implements ControlContainerView.LayoutParamsProvider with two layout-param objects, both built
 * once in the constructor. The LinearLayout one carries an end margin; the RelativeLayout one is
 * pinned to the parent's top and start with top and left margins.
 */
package app.camera.quirks;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.DpUtilsKt;
import ui.ControlContainerView;

/**
 * Left-aligned control layout configuration.
 */
final class LeftAlignedLayoutParams implements ControlContainerView.LayoutParamsProvider {

    private final RelativeLayout.LayoutParams relativeParams;
    private final LinearLayout.LayoutParams linearParams;

    public LeftAlignedLayoutParams() {
        // Initialize LinearLayout params
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ControlContainerView.Companion.getDefaultLayoutParams());
        // The copy constructor makes a new object, so setting this end margin leaves the object
        // from getDefaultLayoutParams untouched; the 16 goes through DpUtilsKt.dpToPx.
        linear.setMarginEnd(DpUtilsKt.dpToPx(16));
        this.linearParams = linear;
        
        // Initialize RelativeLayout params
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(-2, -2);
        relative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relative.addRule(RelativeLayout.ALIGN_PARENT_START);
        relative.topMargin = DpUtilsKt.dpToPx(24);
        relative.leftMargin = DpUtilsKt.dpToPx(16);
        this.relativeParams = relative;
    }

    @Override
    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        // Returns the same instance on every call, so a caller that edits it changes what every
        // later caller receives.
        return relativeParams;
    }

    @Override
    public LinearLayout.LayoutParams getLinearLayoutParams() {
        return linearParams;
    }
}
