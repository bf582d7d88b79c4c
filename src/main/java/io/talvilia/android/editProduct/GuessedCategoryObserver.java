/*
 * Casts each observed value to GuessedCategory and passes it, with the held activity, to
 * EditProductActivity.onCategoryGuessed.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class GuessedCategoryObserver
        implements Observer {

    public final EditProductActivity activity;

    public GuessedCategoryObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object guessedCategory) {
        EditProductActivity.onCategoryGuessed(this.activity, (GuessedCategory) guessedCategory);
    }
}
