/*
 * Static setters that store the injected CategoryRepository and ProductRepository in FavActivity's
 * package-private fields.
 */
package io.talvilia.android.Lists;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

public final class FavActivityFieldInjector {
    public static void setCategoryRepository(final FavActivity instance, final CategoryRepository instanceTarget) {
        instance.categoryRepository = instanceTarget;
    }

    public static void setProductMapper(final FavActivity instance, final ProductRepository instanceTarget) {
        instance.productMapper = instanceTarget;
    }
}
