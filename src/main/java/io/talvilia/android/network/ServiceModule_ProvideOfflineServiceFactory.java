/*
 * Dagger factory for OfflineService. It fetches Firestore, SharedPreferences and a Context from
 * three providers, then delegates construction to ServiceModule.createOfflineService. There is no
 * caching, so every get() produces whatever the module returns for that call.
 */
package io.talvilia.android.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.offline.OfflineService;

public final class ServiceModule_ProvideOfflineServiceFactory
    implements Provider<OfflineService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Context> contextProvider;

  public ServiceModule_ProvideOfflineServiceFactory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineService get() {
    // The providers are read in the same order as the module method's parameters: Firestore, then
    // SharedPreferences, then Context.
    return create(
        firebaseFirestoreProvider.get(),
        sharedPreferencesProvider.get(),
        contextProvider.get());
  }

  public static OfflineService create(
      FirebaseFirestore firebaseFirestore,
      SharedPreferences sharedPreferences,
      Context context) {
    // A null from the module is turned into a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createOfflineService(
            firebaseFirestore, sharedPreferences, context));
  }
}
