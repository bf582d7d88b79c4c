/*
 * Static setters that write the zipcode lookup and referral repository directly into
 * AccountActivity's fields, replacing any earlier value.
 */
package io.talvilia.android.account.account;

import app.presentation.ReferenceDataRepository;
import app.presentation.ReferralRepository;

public final class AccountActivityFieldInjector {
  public static void injectZipcodeLookup(AccountActivity instance,
      ReferenceDataRepository zipcodeLookup) {
    instance.zipcodeLookup = zipcodeLookup;
  }

  public static void injectReferralRepository(AccountActivity instance,
      ReferralRepository referralRepository) {
    instance.referralRepository = referralRepository;
  }
}
