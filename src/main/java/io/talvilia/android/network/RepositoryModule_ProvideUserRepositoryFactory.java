package io.talvilia.android.network;

import app.presentation.AuthTokenProvider;
import repository.UserRepository;
import userservice.UserService;
import utils.UtilsRepository;

public final class RepositoryModule_ProvideUserRepositoryFactory implements gk.a_2<UserRepository> {
  private gk.a_2<UserService> userServiceProvider;

  /**
   * Named authRepositoryProvider but typed AuthTokenProvider.
   */
  private gk.a_2<AuthTokenProvider> authRepositoryProvider;

  private gk.a_2<UtilsRepository> utilsRepositoryProvider;

  @Override
  public UserRepository get() {
    return userRepository(userServiceProvider.get(), authRepositoryProvider.get(), utilsRepositoryProvider.get());
  }

  /**
   * Order is user service, token provider, utils repository, matching provideUserRepository.
   */
  public static UserRepository userRepository(UserService userService,
      AuthTokenProvider authTokenProvider, UtilsRepository utilsRepository) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideUserRepository(userService, authTokenProvider, utilsRepository));
  }
}
