/*
 * Click listener bound to one TextInputEditText and its TextInputLayout, where each click passes
 * both, plus the clicked view, to IngredientsActivity.onEditClicked.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class IngredientsActivityEditClickForwarder implements View.OnClickListener {

    /**
     * The field and layout are fixed at construction, so each listener instance always refers to
     * the same input pair.
     */
    public final TextInputEditText editText;

    public final TextInputLayout inputLayout;

    public final IngredientsActivity activity;

    public IngredientsActivityEditClickForwarder(TextInputEditText textInputEditText, TextInputLayout textInputLayout, IngredientsActivity ingredientsActivity) {
        this.editText = textInputEditText;
        this.inputLayout = textInputLayout;
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onEditClicked(this.editText, this.inputLayout, view);
    }
}
