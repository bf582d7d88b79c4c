/*
 * Builds the UserRepository through RepositoryModule.provideUserRepository from a UserDataService,
 * an AuthTokenProvider and a UtilsRepository, each taken from its provider when get() runs. A null
 * result from the module is turned into a NullPointerException by Dagger's check.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.presentation.AuthTokenProvider;
import repository.UserRepository;
import user.service.UserDataService;
import utils.UtilsRepository;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Provider<UserRepository> {
  private Provider<UserDataService> userServiceProvider;

  /**
   * Holds an AuthTokenProvider despite its field name; it is passed as the second module argument.
   */
  private Provider<AuthTokenProvider> authRepositoryProvider;

  private Provider<UtilsRepository> utilsRepositoryProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(
      Provider<UserDataService> userServiceProvider,
      Provider<AuthTokenProvider> authRepositoryProvider,
      Provider<UtilsRepository> utilsRepositoryProvider) {
    this.userServiceProvider = userServiceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.utilsRepositoryProvider = utilsRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // Dependencies are resolved fresh from the providers on every call, in service, token
    // provider, utils order.
    return userRepository(userServiceProvider.get(), authRepositoryProvider.get(), utilsRepositoryProvider.get());
  }

  public static UserRepository userRepository(UserDataService userService,
      AuthTokenProvider authTokenProvider, UtilsRepository utilsRepository) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUserRepository(userService, authTokenProvider, utilsRepository));
  }
}
