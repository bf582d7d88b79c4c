/*
 * Stores the given CategoryRepository in the GradeUnderstandingActivity's categoryRepository
 * field, overwriting whatever it held, with no null check.
 */
package io.talvilia.android.Help;

import app.presentation.CategoryRepository;

// Assigns the injected field of GradeUnderstandingActivity.
public final class GradeUnderstandingFieldInjector {
  public static void injectCategoryRepository(GradeUnderstandingActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }
}
