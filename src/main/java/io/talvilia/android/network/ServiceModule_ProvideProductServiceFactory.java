/*
 * Dagger factory for ProductService. It gathers Firestore, the metadata backend, the utils service
 * and the offline service from their providers and passes them to ServiceModule.createSyncService.
 * Some of those providers, such as the offline and utils ones, can themselves be factories in this
 * package, so a single get() may build a small dependency tree.
 */
package io.talvilia.android.network;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import backend.MetadataBackendService;
import app.offline.OfflineService;
import app.product.ProductService;
import utils.UtilsService;

public final class ServiceModule_ProvideProductServiceFactory
    implements Provider<ProductService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  /**
   * Provider of MetadataBackendService, despite the field name.
   */
  private Provider<MetadataBackendService> newBackendServiceProvider;

  private Provider<UtilsService> utilsServiceProvider;

  private Provider<OfflineService> offlineServiceProvider;

  public ServiceModule_ProvideProductServiceFactory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<MetadataBackendService> newBackendServiceProvider,
      Provider<UtilsService> utilsServiceProvider,
      Provider<OfflineService> offlineServiceProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.newBackendServiceProvider = newBackendServiceProvider;
    this.utilsServiceProvider = utilsServiceProvider;
    this.offlineServiceProvider = offlineServiceProvider;
  }

  @Override
  public ProductService get() {
    // The arguments are fetched in parameter order. Each call re-queries all four providers, so no
    // instance is cached here.
    return create(
        firebaseFirestoreProvider.get(),
        newBackendServiceProvider.get(),
        utilsServiceProvider.get(),
        offlineServiceProvider.get());
  }

  public static ProductService create(
      FirebaseFirestore firebaseFirestore,
      MetadataBackendService newBackendService,
      UtilsService utilsService,
      OfflineService offlineService) {
    // A null from createSyncService raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createSyncService(
            firebaseFirestore, newBackendService, utilsService, offlineService));
  }
}
