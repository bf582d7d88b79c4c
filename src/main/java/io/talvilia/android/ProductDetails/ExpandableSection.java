package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Implemented by sections that open and close. closeOpenSheet closes an open sheet and tells
 * whether there was one.
 */
public interface ExpandableSection {
    void onExpand(View source, View section);

    void onCollapse(View source, View section);

    boolean closeOpenSheet();

}
