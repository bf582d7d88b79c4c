/*
 * Dagger factory yielding the account view model's class-name key; checkNotNullFromProvides throws
 * if that name is null.
 */
package io.talvilia.android.account.account;

public final class AccountViewModelKeyProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AccountViewModelClassName.viewModelClassName());
  }
}
