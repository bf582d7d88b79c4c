/*
 * Click listener that calls the static ProductLanguageForbiddenActivity.onContinueClick with the
 * activity and the clicked view.
 */
package io.talvilia.android.editProduct.end;

import android.view.View;

public final class ProductLanguageClickListener implements View.OnClickListener {
    public final ProductLanguageForbiddenActivity activity;

    public ProductLanguageClickListener(ProductLanguageForbiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProductLanguageForbiddenActivity.onContinueClick(this.activity, v);
    }
}
