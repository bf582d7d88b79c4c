/*
 * Sets MainActivity's two repository fields from outside the class. Each static method writes
 * exactly one field, and a null argument is stored as it is.
 */
package io.talvilia.android.Main;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

public final class MainActivity_MembersInjector {
    public static void injectProductRepository(MainActivity instance, ProductRepository productRepository) {
        instance.productRepository = productRepository;
    }

    public static void injectCategoryRepository(MainActivity instance, CategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }
}
