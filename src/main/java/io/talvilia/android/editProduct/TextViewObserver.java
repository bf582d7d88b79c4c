/*
 * Casts each observed value to Integer and passes it, with the held TextView, to
 * EditProductActivity.setTextResource, so the text view follows the observed id.
 */
package io.talvilia.android.editProduct;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TextViewObserver
        implements Observer {

    public final TextView textView;

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onChanged(final Object textId) {
        EditProductActivity.setTextResource(this.textView, (Integer) textId);
    }
}
