/*
 * Dagger factory that builds RecommendationsService from a Firestore instance via
 * ServiceModule.createFirestoreService. Each get() asks the provider and the module again, with no
 * caching.
 */
package io.talvilia.android.network;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.recommendations.RecommendationsService;

public final class ServiceModule_ProvideRecommendationServiceFactory
    implements Provider<RecommendationsService> {
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;

  public ServiceModule_ProvideRecommendationServiceFactory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  @Override
  public RecommendationsService get() {
    return create(firebaseFirestoreProvider.get());
  }

  public static RecommendationsService create(FirebaseFirestore firebaseFirestore) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.createFirestoreService(firebaseFirestore));
  }
}
