/*
 * Adapter-click listener that forwards each tapped category and its suggestion flag to
 * SelectCategoryFragment.onCategoryClick for the fragment captured at construction.
 */
package io.talvilia.android.editProduct.category;

import io.talvilia.android.Model.Category;

public final class SelectCategoryClickListener implements CategoryAdapter.OnCategoryClickedListener {
   public final SelectCategoryFragment fragment;

   public SelectCategoryClickListener(SelectCategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCategoryClicked(Category category, Boolean isSuggestion) {
      SelectCategoryFragment.onCategoryClick(this.fragment, category, isSuggestion);
   }
}
