package io.talvilia.android.Core;

/**
 * Listeners of the product lists.
 */
public final class ProductTracker {
  private ProductTracker() {
  }

  /**
   * Told when the user asks for more than the free history limit.
   */
  public interface DetailsListener {
    void onUnlimitedRequested();
  }
}
