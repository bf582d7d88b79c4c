/*
 * Click listener that binds an Origin, one of its items, that item's row view and a
 * FragmentManager at construction. On each click it forwards all four, plus the clicked view, to
 * Origin.onOriginItemClick.
 */
package io.talvilia.android.ProductDetails.EcoFeatures;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class OriginClickListener implements View.OnClickListener {
    public final Origin origin;
    public final Origin.OriginItem item;
    public final View itemView;
    public final FragmentManager fragmentManager;

    public OriginClickListener(Origin origin, Origin.OriginItem item, View view, FragmentManager fragmentManager) {
        this.origin = origin;
        this.item = item;
        this.itemView = view;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        Origin.onOriginItemClick(this.origin, this.item, this.itemView, this.fragmentManager, view);
    }
}
