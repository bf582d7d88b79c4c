/*
 * Relays a tap on a category from the category adapter to the edit-category controller. The
 * listener adds the step activity it was built with, so the controller learns which screen the
 * choice came from.
 */
package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Model.Category;
import io.talvilia.android.editProduct.category.CategoryAdapter;

public final class CategoryClickListener implements CategoryAdapter.OnCategoryClickedListener {
    public final EditCategoryStepController controller;
    public final EditProductStepActivity activity;

    public CategoryClickListener(EditCategoryStepController controller,
                                EditProductStepActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onCategoryClicked(Category category, Boolean checked) {
        // The checked flag is a boxed Boolean and is passed on unchanged, so a null value reaches
        // onCategoryChosen as null.
        this.controller.onCategoryChosen(this.activity, category, checked);
    }
}
