package io.talvilia.android.scanner;

import io.talvilia.android.Core.ProductManager;
import app.realm.OfflineProductProvider;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

/**
 * Each setter writes one field directly, so those fields must stay reachable from this package.
 * Nothing is checked, and a null argument is stored as is.
 */
public final class ScanViewModelInjector {
    public static void setUiState(ScanActivityViewModel scanActivityViewModel, CategoryRepository categoryRepository) {
        scanActivityViewModel.historyRepository = categoryRepository;
    }

    public static void setRepository(ScanActivityViewModel scanActivityViewModel, OfflineProductProvider offlineProductProvider) {
        scanActivityViewModel.scanLogManager = offlineProductProvider;
    }

    public static void setPreferences(ScanActivityViewModel scanActivityViewModel, ProductManager productManager) {
        scanActivityViewModel.productManager = productManager;
    }

    public static void setScanner(ScanActivityViewModel scanActivityViewModel, ProductRepository productRepository) {
        scanActivityViewModel.productRepository = productRepository;
    }
}
