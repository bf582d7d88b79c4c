/*
 * Interface through which an injector fills the dependencies of a RegionsActivity.
 */
package io.talvilia.android.editProduct.origins;

public interface RegionsActivity_GeneratedInjector {
  void injectActivity(RegionsActivity regionsActivity);
}
