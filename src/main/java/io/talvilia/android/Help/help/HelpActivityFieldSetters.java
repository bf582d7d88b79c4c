/*
 * Static setters that write HelpActivity's two repository fields directly, one field per method.
 * Each assigns the given value as is, with no check.
 */
package io.talvilia.android.Help.help;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

public final class HelpActivityFieldSetters {
    public static void setCategoryRepository(HelpActivity activity, CategoryRepository categoryRepository) {
        activity.categoryRepository = categoryRepository;
    }

    public static void setProductRepository(HelpActivity activity, ProductRepository productRepository) {
        activity.productRepository = productRepository;
    }
}
