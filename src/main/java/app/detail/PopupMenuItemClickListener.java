/*
 * Menu-item click listener that captures a nutrition section, two text views and a map of values,
 * then hands each popup selection to a static handler on that section.
 */
package app.detail;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.HashMap;

public final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ProductNutritionSection owner;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Raw, untyped map that is passed through without being read or copied here.
     */
    public final HashMap values;

    public PopupMenuItemClickListener(ProductNutritionSection owner, TextView titleView, TextView subtitleView, HashMap values) {
        this.owner = owner;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.values = values;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The handler's boolean result is returned as is; PopupMenu treats true as the click being
        // consumed.
        return ProductNutritionSection.onMenuItemClick(owner, titleView, subtitleView, values, item);
    }
}
