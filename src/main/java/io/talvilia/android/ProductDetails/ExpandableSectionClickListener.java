/*
 * Holds nothing but four final references, so a single instance can stay set on a view and handle
 * any number of clicks with the same arguments.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views are fixed at construction. On each click they are passed, together with the clicked
 * view, to IngredientDetailsView.onSeeMoreClicked.
 */
public final class ExpandableSectionClickListener implements View.OnClickListener {
    public final IngredientDetailsView ingredientDetailsView;
    public final LinearLayout container;
    public final TextView textView;
    public final View targetView;

    public ExpandableSectionClickListener(IngredientDetailsView ingredientDetailsView, LinearLayout linearLayout, TextView textView, View view) {
        this.ingredientDetailsView = ingredientDetailsView;
        this.container = linearLayout;
        this.textView = textView;
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed separately from targetView, so the handler receives both the
        // view fixed at construction and whichever view actually raised the click.
        IngredientDetailsView.onSeeMoreClicked(this.ingredientDetailsView, this.container, this.textView, this.targetView, view);
    }
}
