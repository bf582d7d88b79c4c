package io.talvilia.android.ProductDetails.product;

/**
 * ProductBaseActivity casts the generated component to this type before injecting.
 */
public interface ProductActivityInjector {
    /**
   * Injects the members into the activity of type {@code ProductActivity}
   */
  void injectActivity(ProductActivity productActivity);
}
