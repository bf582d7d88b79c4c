package app.chart;

import app.presentation.ProductRepository;

public final class DateFilterBinder {
    /**
     * Assigns the repository that fetchChartData later passes to ChartFetcher.
     */
    public static void bind(ChartQualityFragment chartQualityFragment, ProductRepository productRepository) {
        chartQualityFragment.productRepository = productRepository;
    }
}
