/*
 * Interface through which an injector fills the dependencies of an IngredientsActivity.
 */
package io.talvilia.android.editProduct.origins;

public interface IngredientsActivity_GeneratedInjector {
  void injectActivity(IngredientsActivity ingredientsActivity);
}
