/*
 * Static setters that fill ScanActivityViewModel's category repository, offline product provider,
 * product manager and product repository after construction, since ScanViewModelFactory passes
 * only a context and a UserRepository. Each setter writes one field directly. A field whose setter
 * has not run yet stays null, so these setters must be called before any code that reads those
 * fields.
 */
package io.talvilia.android.scanner;

import io.talvilia.android.Core.ProductManager;
import app.realm.OfflineProductProvider;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

public final class ScanViewModelInjector {
    public static void setCategoryRepository(ScanActivityViewModel scanActivityViewModel, CategoryRepository categoryRepository) {
        scanActivityViewModel.categoryRepository = categoryRepository;
    }

    public static void setOfflineProductProvider(ScanActivityViewModel scanActivityViewModel, OfflineProductProvider offlineProductProvider) {
        scanActivityViewModel.offlineProductProvider = offlineProductProvider;
    }

    public static void setProductManager(ScanActivityViewModel scanActivityViewModel, ProductManager productManager) {
        scanActivityViewModel.productManager = productManager;
    }

    public static void setProductRepository(ScanActivityViewModel scanActivityViewModel, ProductRepository productRepository) {
        scanActivityViewModel.productRepository = productRepository;
    }
}
