package io.talvilia.android.network;

import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import user.service.UserService2;

/**
 * Dagger provider for UserService2. Nothing is cached here, so every get() asks the module for a
 * new result.
 */
public final class ServiceModule_ProvideNewUserServiceFactory
    implements Provider<UserService2> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public UserService2 get() {
    return create(firebaseFirestoreProvider.get(), sharedPreferencesProvider.get());
  }

  public static UserService2 create(
      FirebaseFirestore firebaseFirestore, SharedPreferences sharedPreferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createSyncRepository(firebaseFirestore, sharedPreferences));
  }
}
