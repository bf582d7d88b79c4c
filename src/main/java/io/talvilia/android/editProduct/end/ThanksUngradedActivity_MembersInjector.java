/*
 * Sets the category repository on a ThanksUngradedActivity.
 */
package io.talvilia.android.editProduct.end;

import javax.inject.Provider;
import app.presentation.CategoryRepository;

public final class ThanksUngradedActivity_MembersInjector {
            private Provider<CategoryRepository> categoryRepositoryProvider;

        /**
         * Assigns straight to the activity's field, which must therefore be visible in this
         * package; it does not check for null.
         */
        public static void injectCategoryRepository(ThanksUngradedActivity instance, CategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }
}
