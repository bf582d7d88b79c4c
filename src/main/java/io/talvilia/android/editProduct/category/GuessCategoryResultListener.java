/*
 * Fragment result listener that forwards each delivered request key and result Bundle to
 * GuessCategoryFragment.onCategoryResult for its captured fragment.
 */
package io.talvilia.android.editProduct.category;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class GuessCategoryResultListener implements FragmentResultListener {
   public final GuessCategoryFragment fragment;

   public GuessCategoryResultListener(GuessCategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFragmentResult(String requestKey, Bundle result) {
      GuessCategoryFragment.onCategoryResult(this.fragment, requestKey, result);
   }
}
