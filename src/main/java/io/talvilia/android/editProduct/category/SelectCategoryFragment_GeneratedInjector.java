/*
 * Entry point that Hilt_SelectCategoryFragment casts its component to when injecting.
 */
package io.talvilia.android.editProduct.category;

public interface SelectCategoryFragment_GeneratedInjector {
   void injectSelectCategoryFragment(SelectCategoryFragment fragment);
}
