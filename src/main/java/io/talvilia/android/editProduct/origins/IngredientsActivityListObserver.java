/*
 * Observer that casts each emitted value to List and hands it, with the IngredientsAdapter bound
 * at construction, to IngredientsActivity.populateIngredients.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.List;

public final class IngredientsActivityListObserver implements Observer {

    public final IngredientsActivity activity;

    public final IngredientsAdapter adapter;

    public IngredientsActivityListObserver(IngredientsActivity ingredientsActivity, IngredientsAdapter ingredientsAdapter) {
        this.activity = ingredientsActivity;
        this.adapter = ingredientsAdapter;
    }

    @Override
    public final void onChanged(Object ingredients) {
        // A non-List value throws ClassCastException, and the list contents are not type-checked.
        this.activity.populateIngredients(this.adapter, (List) ingredients);
    }
}
