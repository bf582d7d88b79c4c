/*
 * Sends each emitted value, cast to Boolean, to IngredientsActivity.setSearchMode on the bound
 * activity.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class IngredientsActivitySearchingObserver implements Observer {

    public final IngredientsActivity activity;

    public IngredientsActivitySearchingObserver(IngredientsActivity ingredientsActivity) {
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onChanged(Object isSearching) {
        // A value that is not a Boolean throws ClassCastException here.
        this.activity.setSearchMode((Boolean) isSearching);
    }
}
