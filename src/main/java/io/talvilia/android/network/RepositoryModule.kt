/*
 * Builds the app's repositories from their services and from one another. Each call creates a new
 * instance and keeps no reference to it, so reuse is the caller's job. UserRepository needs a
 * UtilsRepository, and the offline and recommendation repositories in turn need a UserRepository,
 * so those must be built in that order.
 */
package io.talvilia.android.network

import android.app.DownloadManager
import android.content.Context
import io.talvilia.android.Tools.RealmWrapper
import utils.UtilsService
import user.service.UserDataService
import repository.UserRepository
import utils.UtilsRepository
import app.presentation.AuthTokenProvider
import scanlog.ScanLogService
import app.scanlog.ScanLogRepository
import distributor.DistributorRepository
import app.offline.OfflineRepository
import premium.PremiumRepository
import recommendation.RecommendationsRepository
import repository.LocationRepository
import service.LocationService
import distributor.DistributorService
import app.offline.OfflineService
import app.premium.PremiumService
import app.recommendations.RecommendationsService

object RepositoryModule {
    fun provideUtilsRepository(utilsService: UtilsService): UtilsRepository {
        return UtilsRepository(utilsService)
    }

    /**
     * The token provider is taken as authRepository and handed to the repository as its second
     * argument.
     */
    fun provideUserRepository(
        userService: UserDataService,
        authRepository: AuthTokenProvider,
        utilsRepository: UtilsRepository
    ): UserRepository {
        return UserRepository(userService, authRepository, utilsRepository)
    }

    fun provideScanLogRepository(
        authRepository: AuthTokenProvider,
        scanLogService: ScanLogService
    ): ScanLogRepository {
        return ScanLogRepository(authRepository, scanLogService)
    }

    fun provideDistributorRepository(distributorService: DistributorService): DistributorRepository {
        return DistributorRepository(distributorService)
    }

    fun providePremiumRepository(premiumService: PremiumService): PremiumRepository {
        return PremiumRepository(premiumService)
    }

    fun provideDownloadManager(context: Context): DownloadManager {
        // Fetches the platform download service from the given context; the cast assumes that
        // service is present.
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    fun provideDownloadRepository(
        context: Context,
        offlineService: OfflineService,
        downloadManager: DownloadManager,
        userRepository: UserRepository,
        realmWrapper: RealmWrapper,
        utilsService: UtilsService
    ): OfflineRepository {
        // The constructor takes utilsService third, before downloadManager, which is not the order
        // of this method's parameters.
        return OfflineRepository(context, offlineService, utilsService, downloadManager, userRepository, realmWrapper)
    }

    fun provideRecommendationsRepository(
        recommendationsService: RecommendationsService,
        utilsService: UtilsService,
        userRepository: UserRepository,
        distributorRepository: DistributorRepository
    ): RecommendationsRepository {
        // Needs a DistributorRepository, so provideDistributorRepository has to run first.
        return RecommendationsRepository(recommendationsService, utilsService, userRepository, distributorRepository)
    }

    fun provideLocationRepository(locationService: LocationService): LocationRepository {
        return LocationRepository(locationService)
    }
}
