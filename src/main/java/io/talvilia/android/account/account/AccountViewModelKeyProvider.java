package io.talvilia.android.account.account;

import gk.a_2;

public final class AccountViewModelKeyProvider implements a_2 {
  /**
   * The key depends on the class name string, so both must change together.
   */
  public static String viewModelKey() {
    return ph.b_2.d(AccountViewModelClassName.viewModelClassName());
  }
}
