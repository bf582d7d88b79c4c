/*
 * Algolia completion handler that remembers the query it was created for. When the request
 * finishes, it passes that query, the JSON result and the error argument to
 * SelectCategoryFragment.onSearchResponse.
 */
package io.talvilia.android.editProduct.category;

import com.algolia.search.saas.AlgoliaException;

import org.json.JSONObject;

public final class SelectCategorySearchCallback implements com.algolia.search.saas.CompletionHandler {
   public final SelectCategoryFragment fragment;
   public final String query;

   public SelectCategorySearchCallback(SelectCategoryFragment fragment, String query) {
      this.fragment = fragment;
      this.query = query;
   }

   @Override
   public final void requestCompleted(JSONObject result, AlgoliaException error) {
      SelectCategoryFragment.onSearchResponse(this.fragment, this.query, result, error);
   }
}
