package io.talvilia.android.History;

import app.offline.OfflineRepository;
import app.realm.OfflineProductProvider;
import app.presentation.ProductRepository;
import app.presentation.ReferralRepository;

/** Sets the injected fields of {@link HistoryFragment}. */
public final class HistoryFieldInjector {
  /**
   * These package-visible fields must be set before onActivityCreated, which passes tracker,
   * repository and syncStatus to the adapter.
   */
  public static void setRepository(HistoryFragment instance, OfflineProductProvider repository) {
    instance.repository = repository;
  }

  public static void setSyncStatus(HistoryFragment instance, OfflineRepository syncStatus) {
    instance.syncStatus = syncStatus;
  }

  public static void setTracker(HistoryFragment instance, ProductRepository tracker) {
    instance.tracker = tracker;
  }

  public static void setSummaryAdapter(HistoryFragment instance, ReferralRepository summaryAdapter) {
    instance.summaryAdapter = summaryAdapter;
  }
}
