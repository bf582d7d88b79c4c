/*
 * Component entry point that performs member injection into a DistributorsActivity.
 */
package io.talvilia.android.distributors;

public interface DistributorsActivity_GeneratedInjector {
  void inject(DistributorsActivity distributorsActivity);
}
