/*
 * Turns a click into a call to CosmeticIngredientsFragment.onOptionClick with the fragment, two
 * radio buttons, a button and a text view captured at construction, plus the clicked view.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

public final class CosmeticIngredientsOptionClickListener implements View.OnClickListener {
    public final CosmeticIngredientsFragment fragment;

    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final Button confirmButton;

    public final TextView messageView;

    /**
     * Takes the same five references, in the same order, as
     * CosmeticIngredientsConfirmClickListener, so both listeners can be built from one set of
     * widgets.
     */
    public CosmeticIngredientsOptionClickListener(CosmeticIngredientsFragment fragment, RadioButton firstRadio, RadioButton secondRadio, Button confirmButton, TextView messageView) {
        this.fragment = fragment;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.confirmButton = confirmButton;
        this.messageView = messageView;
    }

    @Override
    public final void onClick(View view) {
        CosmeticIngredientsFragment.onOptionClick(this.fragment, this.firstRadio, this.secondRadio, this.confirmButton, this.messageView, view);
    }
}
