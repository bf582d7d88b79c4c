/*
 * LiveData observer that casts each emitted value to String and forwards it to
 * SelectCategoryFragment.onSearchQueryChanged for its fragment.
 */
package io.talvilia.android.editProduct.category;

import androidx.lifecycle.Observer;

public final class SelectCategoryObserver implements Observer {
   public final SelectCategoryFragment fragment;

   public SelectCategoryObserver(SelectCategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      SelectCategoryFragment.onSearchQueryChanged(this.fragment, (String)value);
   }
}
