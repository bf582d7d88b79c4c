/*
 * Checked-change handler bound to a single Category. Each toggle passes the fragment, that
 * category, the button and its new checked state to GuessCategoryFragment.onCategoryChecked, so
 * each category row needs its own listener.
 */
package io.talvilia.android.editProduct.category;

import android.widget.CompoundButton;

import io.talvilia.android.Model.Category;

public final class GuessCategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final GuessCategoryFragment fragment;
   public final Category category;

   public GuessCategoryCheckedListener(GuessCategoryFragment fragment, Category category) {
      this.fragment = fragment;
      this.category = category;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      GuessCategoryFragment.onCategoryChecked(this.fragment, this.category, button, checked);
   }
}
