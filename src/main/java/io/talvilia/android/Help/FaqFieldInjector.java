/*
 * Writes the supplied CategoryRepository straight into the FAQActivity's categoryRepository field,
 * replacing any earlier value, with no checks.
 */
package io.talvilia.android.Help;

import app.presentation.CategoryRepository;

// Assigns the injected field of FAQActivity.
public final class FaqFieldInjector {
  public static void injectCategoryRepository(FAQActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }
}
