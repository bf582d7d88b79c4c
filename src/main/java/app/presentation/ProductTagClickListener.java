/*
 * Click listener that captures an activity, a label and a product tag when built, and on each
 * click forwards them with the clicked view to ProductTagBinder.openTagUrl.
 */
package app.presentation;

import android.app.Activity;
import android.view.View;

import io.talvilia.android.Model.ProductTag;

public final class ProductTagClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String label;
    public final ProductTag tag;

    public ProductTagClickListener(Activity activity, String label, ProductTag tag) {
        this.activity = activity;
        this.label = label;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        ProductTagBinder.openTagUrl(activity, label, tag, view);
    }
}
