/*
 * Dagger factory that builds ScanLogService from a Firestore instance via
 * ServiceModule.createFirestoreStore. Nothing is cached between get() calls.
 */
package io.talvilia.android.network;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import scanlog.ScanLogService;

public final class ServiceModule_ProvideScanLogServiceFactory
    implements Provider<ScanLogService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  public ServiceModule_ProvideScanLogServiceFactory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  @Override
  public ScanLogService get() {
    return create(firebaseFirestoreProvider.get());
  }

  public static ScanLogService create(FirebaseFirestore firebaseFirestore) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createFirestoreStore(firebaseFirestore));
  }
}
