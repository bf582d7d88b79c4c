/*
 * Entry point that Hilt_GuessCategoryFragment casts its component to when injecting.
 */
package io.talvilia.android.editProduct.category;

public interface GuessCategoryFragment_GeneratedInjector {
   void injectGuessCategoryFragment(GuessCategoryFragment fragment);
}
