package io.talvilia.android.network;

import vn.a0_2;

public final class NetworkModule_ProvideOkHttpClientFactory implements gk.a_2<a0_2> {
  @Override
  public a0_2 get() {
    return okHttpClient();
  }

  /**
   * Takes no inputs, so get() needs no provider fields and builds through NetworkModule directly.
   */
  public static a0_2 okHttpClient() {
    return ph.b_2.d(NetworkModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideOkHttpClientFactory INSTANCE = new NetworkModule_ProvideOkHttpClientFactory();
  }
}
