/*
 * Stateless singleton observer that casts each changed value to EditField.Content and passes it to
 * the fragment's static content handler, so a value of another type throws ClassCastException.
 */
package io.talvilia.android.editProduct.content;

import androidx.lifecycle.Observer;

import io.talvilia.android.editProduct.EditField;

public final class EditContentObserver implements Observer {
    public static final EditContentObserver INSTANCE = new EditContentObserver();

    private EditContentObserver() {
    }

    @Override
    public final void onChanged( Object field) {
        ProductContentFragment.onContentChanged((EditField.Content) field);
    }
}
