/*
 * Provider that builds a LabelRepository from a ReferenceRepository obtained from the injected
 * provider.
 */
package io.talvilia.android.editProduct.labels;

public final class LabelRepository_Factory implements javax.inject.Provider {
  private javax.inject.Provider<app.realm.ReferenceRepository> localRealmServiceProvider;

  public LabelRepository_Factory(
      javax.inject.Provider<app.realm.ReferenceRepository> localRealmServiceProvider) {
    this.localRealmServiceProvider = localRealmServiceProvider;
  }

  @Override
  public LabelRepository get() {
    return newInstance(localRealmServiceProvider.get());
  }

  public static LabelRepository newInstance(app.realm.ReferenceRepository localRealmService) {
    return new LabelRepository(localRealmService);
  }
}
