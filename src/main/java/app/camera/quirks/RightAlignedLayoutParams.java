/*
 * Mirror of LeftAlignedLayoutParams that builds both layout-param objects once. The LinearLayout
 * one carries a start margin; the RelativeLayout one is pinned to the parent's top and end with
 * top and right margins.
 */
package app.camera.quirks;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.DpUtilsKt;
import ui.ControlContainerView;

/**
 * Right-aligned control layout configuration.
 */
final class RightAlignedLayoutParams implements ControlContainerView.LayoutParamsProvider {

    private final RelativeLayout.LayoutParams relativeParams;
    private final LinearLayout.LayoutParams linearParams;

    public RightAlignedLayoutParams() {
        // Initialize LinearLayout params
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ControlContainerView.Companion.getDefaultLayoutParams());
        // The margin goes on a new copy, so the object from getDefaultLayoutParams keeps its own
        // margins; 16 goes through DpUtilsKt.dpToPx.
        linear.setMarginStart(DpUtilsKt.dpToPx(16));
        this.linearParams = linear;
        
        // Initialize RelativeLayout params
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(-2, -2);
        relative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relative.addRule(RelativeLayout.ALIGN_PARENT_END);
        relative.topMargin = DpUtilsKt.dpToPx(24);
        relative.rightMargin = DpUtilsKt.dpToPx(16);
        this.relativeParams = relative;
    }

    @Override
    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        // Returns the same instance on every call, so changes made by one caller are seen by all
        // later callers.
        return relativeParams;
    }

    @Override
    public LinearLayout.LayoutParams getLinearLayoutParams() {
        return linearParams;
    }
}
