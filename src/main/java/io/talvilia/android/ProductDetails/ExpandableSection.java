package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Implemented by sections that open and close. isExpanded reports the current state.
 */
public interface ExpandableSection {
    void onExpand(View source, View section);

    void onCollapse(View source, View section);

    boolean isExpanded();

}
