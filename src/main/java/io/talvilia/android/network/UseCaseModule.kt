package io.talvilia.android.network

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.talvilia.android.Help.ProductHasRecommendationUseCase
import io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase
import app.presentation.ProductRepository
import recommendation.RecommendationsRepository
import app.scanlog.ScanLogRepository
import app.switchtab.GetNextRecommendationBatchUseCase
import javax.inject.Singleton

/**
 * Use cases are app-wide singletons, so any state they hold outlives single screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * Creates an instance of [GetNextRecommendationBatchUseCase].
     *
     * @param productRepository
     * The [ProductRepository] used for product data.
     *
     * @param recommendationsRepository
     * The [RecommendationsRepository] used for recommendation data.
     *
     * @param scanLogRepository
     * The [ScanLogRepository] used for scan log data.
     *
     * @return
     * An initialized [GetNextRecommendationBatchUseCase] instance.
     */
    @Singleton
    @Provides
    fun createProductUseCase(productRepository : ProductRepository, recommendationsRepository : RecommendationsRepository, scanLogRepository : ScanLogRepository) : GetNextRecommendationBatchUseCase {
        // The three repositories must be bound somewhere in SingletonComponent, or the Hilt graph
        // fails to build.
        return GetNextRecommendationBatchUseCase(productRepository, recommendationsRepository, scanLogRepository)
    }

    /**
     * Constructs [GetRecommendedProductForAProductUseCase].
     *
     * @param productRepository
     * [ProductRepository] instance.
     *
     * @param recommendationsRepository
     * [RecommendationsRepository] instance.
     *
     * @return
     * [GetRecommendedProductForAProductUseCase].
     */
    @Provides
    @Singleton
    fun createRecommendationsUseCase(productRepository : ProductRepository, recommendationsRepository : RecommendationsRepository) : GetRecommendedProductForAProductUseCase {
        // The order of @Provides and @Singleton does not change behaviour; both providers yield
        // one shared instance.
        return GetRecommendedProductForAProductUseCase(productRepository, recommendationsRepository)
    }

    /**
     * Creates an instance of [ProductHasRecommendationUseCase].
     *
     * @return A new [ProductHasRecommendationUseCase] instance.
     */
    @Provides
    @Singleton
    fun createRecommendationsHelper(recommendationsRepository : RecommendationsRepository) : ProductHasRecommendationUseCase {
        // This shares the same RecommendationsRepository instance as the two use cases above.
        return ProductHasRecommendationUseCase(recommendationsRepository)
    }
}
