/*
 * Assigns a ProductRepository directly to a ChartQualityFragment's package-private field, which
 * both ChartFetcher calls in that fragment later receive.
 */
package app.chart;

import app.presentation.ProductRepository;

public final class ChartQualityFieldInjector {
    public static void setProductRepository(ChartQualityFragment chartQualityFragment, ProductRepository productRepository) {
        chartQualityFragment.productRepository = productRepository;
    }
}
