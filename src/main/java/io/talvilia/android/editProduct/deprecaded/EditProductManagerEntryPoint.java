package io.talvilia.android.editProduct.deprecaded;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The repositories EditProductManager saves with, for the older screens the graph does not inject
 * (an added product is read back through the product repository).
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface EditProductManagerEntryPoint {
    ProductRepository productRepository();

    CategoryRepository categoryRepository();
}
