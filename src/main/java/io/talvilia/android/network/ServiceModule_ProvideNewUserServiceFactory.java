/*
 * Dagger factory that builds the UserDataService from a Firestore instance and the app's
 * SharedPreferences by calling ServiceModule.createSyncRepository. get() pulls both dependencies
 * from their providers, and the static create lets the same construction run without any
 * providers.
 */
package io.talvilia.android.network;

import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import user.service.UserDataService;

/**
 * Dagger provider for UserDataService. Nothing is cached here, so every get() asks the module for a
 * new result.
 */
public final class ServiceModule_ProvideNewUserServiceFactory
    implements Provider<UserDataService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  public ServiceModule_ProvideNewUserServiceFactory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserDataService get() {
    // Both dependencies are fetched from their providers on every call, so any scoping comes from
    // those providers.
    return create(firebaseFirestoreProvider.get(), sharedPreferencesProvider.get());
  }

  public static UserDataService create(
      FirebaseFirestore firebaseFirestore, SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createSyncRepository(firebaseFirestore, sharedPreferences));
  }
}
