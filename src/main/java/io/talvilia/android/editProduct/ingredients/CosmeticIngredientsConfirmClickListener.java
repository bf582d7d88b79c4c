/*
 * Turns a view click into a call to the static CosmeticIngredientsFragment.onConfirmClick. It
 * passes the fragment, two radio buttons, a button and a text view, all fixed at construction, and
 * then the clicked view.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

public final class CosmeticIngredientsConfirmClickListener implements View.OnClickListener {
    public final CosmeticIngredientsFragment fragment;

    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final Button confirmButton;

    public final TextView messageView;

    public CosmeticIngredientsConfirmClickListener(CosmeticIngredientsFragment fragment, RadioButton firstRadio, RadioButton secondRadio, Button confirmButton, TextView messageView) {
        this.fragment = fragment;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.confirmButton = confirmButton;
        this.messageView = messageView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the captured references. Because the fields are final,
        // the handler gets the same widgets on every click.
        CosmeticIngredientsFragment.onConfirmClick(this.fragment, this.firstRadio, this.secondRadio, this.confirmButton, this.messageView, view);
    }
}
