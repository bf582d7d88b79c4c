package io.talvilia.android.network;

import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import newuser.NewUserService;

/**
 * Dagger provider for NewUserService. Nothing is cached here, so every get() asks the module for a
 * new result.
 */
public final class ServiceModule_ProvideNewUserServiceFactory
    implements Provider<NewUserService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public NewUserService get() {
    return create(firebaseFirestoreProvider.get(), sharedPreferencesProvider.get());
  }

  public static NewUserService create(
      FirebaseFirestore firebaseFirestore, SharedPreferences sharedPreferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideNewUserService(firebaseFirestore, sharedPreferences));
  }
}
