/*
 * Click listener that answers a tap on any view it is set on by running the category help
 * activity's back-press handling.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class HelpCategoryClickListener implements View.OnClickListener {
    public final HelpEditCategoryStepActivity activity;

    public HelpCategoryClickListener(HelpEditCategoryStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
