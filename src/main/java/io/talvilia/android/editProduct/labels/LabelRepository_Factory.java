package io.talvilia.android.editProduct.labels;

public final class LabelRepository_Factory implements gk.a_2 {
  private gk.a_2<jj.d_2> localRealmServiceProvider;

  @Override
  public LabelRepository get() {
    // Each call builds a new LabelRepository from the local Realm service the provider returns.
    return newInstance(localRealmServiceProvider.get());
  }

  public static LabelRepository newInstance(jj.d_2 localRealmService) {
    return new LabelRepository(localRealmService);
  }
}
