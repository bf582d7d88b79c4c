package io.talvilia.android.History;

import app.offline.OfflineRepository;
import app.realm.OfflineProductProvider;
import app.presentation.ProductRepository;
import app.presentation.ReferralRepository;

/** Sets the injected fields of {@link HistoryFragment}. */
public final class HistoryFieldInjector {
  /**
   * These package-visible fields must be set before onActivityCreated, which passes
   * productRepository, offlineProductProvider and offlineRepository to the adapter.
   */
  public static void setOfflineProductProvider(HistoryFragment instance, OfflineProductProvider offlineProductProvider) {
    instance.offlineProductProvider = offlineProductProvider;
  }

  public static void setOfflineRepository(HistoryFragment instance, OfflineRepository offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void setProductRepository(HistoryFragment instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void setReferralRepository(HistoryFragment instance, ReferralRepository referralRepository) {
    instance.referralRepository = referralRepository;
  }
}
