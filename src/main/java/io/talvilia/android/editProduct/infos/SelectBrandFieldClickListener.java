package io.talvilia.android.editProduct.infos;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Add-brand click handler. It captures the edit text and its input layout and passes them, with
 * the clicked view, to SelectBrandActivity.dispatchValidateAndAddBrand.
 */
public final class SelectBrandFieldClickListener implements View.OnClickListener {
    public final SelectBrandActivity activity;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public SelectBrandFieldClickListener(SelectBrandActivity activity, TextInputEditText editText, TextInputLayout inputLayout) {
        this.activity = activity;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onClick(View view) {
        SelectBrandActivity.dispatchValidateAndAddBrand(this.activity, this.editText, this.inputLayout, view);
    }
}
