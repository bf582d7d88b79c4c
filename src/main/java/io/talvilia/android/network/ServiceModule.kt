package io.talvilia.android.network

import android.content.Context
import android.content.SharedPreferences

import backend.MetadataBackendService
import service.LocationService
import com.google.firebase.firestore.FirebaseFirestore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import distributor.DistributorService
import app.premium.PremiumService
import app.offline.OfflineService
import app.product.ProductService
import app.recommendations.RecommendationsService
import scanlog.ScanLogService
import user.service.UserDataService
import utils.UtilsService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    /**
     * Constructs {@link DistributorService}.
     *
     * @param sharedPreferences
     * {@link SharedPreferences}.
     *
     * @return
     * {@link DistributorService}.
     */
    @Singleton
    @Provides
    fun createPreferencesStore(sharedPreferences : SharedPreferences) : DistributorService {
        // This SharedPreferences is the single file provided by ToolsModule, so all services
        // taking it read and write the same keys.
        return DistributorService(sharedPreferences)
    }

    /**
     * Constructs {@link UserDataService}.
     *
     * @param firebaseFirestore
     * {@link FirebaseFirestore}.
     * @param sharedPreferences
     * {@link SharedPreferences}.
     *
     * @return
     * {@link UserDataService}.
     */
    @Singleton
    @Provides
    fun createSyncRepository(firebaseFirestore : FirebaseFirestore, sharedPreferences : SharedPreferences) : UserDataService {
        return UserDataService(firebaseFirestore, sharedPreferences)
    }

    /**
     * Constructs {@link OfflineService}.
     *
     * @param firebaseFirestore
     * {@link FirebaseFirestore}.
     * @param sharedPreferences
     * {@link SharedPreferences}.
     * @param context
     * {@link Context}.
     *
     * @return
     * {@link OfflineService}.
     */
    @Singleton
    @Provides
    fun createOfflineService(firebaseFirestore : FirebaseFirestore, sharedPreferences : SharedPreferences, context : Context) : OfflineService {
        // OfflineService is a singleton, so the instance built here is the same one that
        // createSyncService passes into ProductService.
        return OfflineService(firebaseFirestore, sharedPreferences, context)
    }

    /**
     * Constructs {@link PremiumService}.
     *
     * @param appContext
     * {@link Context}.
     *
     * @return
     * {@link PremiumService}.
     */
    @Singleton
    @Provides
    fun createAppContextService(appContext : Context) : PremiumService {
        return PremiumService(appContext)
    }

    /**
     * Constructs {@link ProductService}.
     *
     * @param firebaseFirestore
     * {@link FirebaseFirestore}.
     * @param newBackendService
     * {@link MetadataBackendService}.
     * @param utilsService
     * {@link UtilsService}.
     * @param offlineService
     * {@link OfflineService}.
     *
     * @return
     * {@link ProductService}.
     */
    @Singleton
    @Provides
    fun createSyncService(firebaseFirestore : FirebaseFirestore, newBackendService : MetadataBackendService, utilsService : UtilsService, offlineService : OfflineService) : ProductService {
        // Hilt matches providers by return type, not by method name. Renaming these functions is
        // harmless, but a second provider of ProductService in this component would be a duplicate
        // binding.
        return ProductService(firebaseFirestore, newBackendService, utilsService, offlineService)
    }

    /**
     * Constructs {@link RecommendationsService}.
     *
     * @param firebaseFirestore
     * {@link FirebaseFirestore}.
     *
     * @return
     * {@link RecommendationsService}.
     */
    @Singleton
    @Provides
    fun createFirestoreService(firebaseFirestore : FirebaseFirestore) : RecommendationsService {
        return RecommendationsService(firebaseFirestore)
    }

    /**
     * Constructs {@link ScanLogService}.
     *
     * @param firebaseFirestore
     * {@link FirebaseFirestore}.
     *
     * @return
     * {@link ScanLogService}.
     */
    @Singleton
    @Provides
    fun createFirestoreStore(firebaseFirestore : FirebaseFirestore) : ScanLogService {
        return ScanLogService(firebaseFirestore)
    }

    /**
     * Constructs {@link UtilsService}.
     *
     * @param appContext
     * {@link Context}.
     *
     * @return
     * {@link UtilsService}.
     */
    @Singleton
    @Provides
    fun createUtilsService(appContext : Context) : UtilsService {
        return UtilsService(appContext)
    }

    @Singleton
    @Provides
    fun provideLocationService(appContext : Context) : LocationService {
        return LocationService(appContext)
    }
}
