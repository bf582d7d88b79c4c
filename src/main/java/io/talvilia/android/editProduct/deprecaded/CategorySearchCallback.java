/*
 * Completion handler for an Algolia search request that forwards its outcome to the edit-category
 * controller.
 */
package io.talvilia.android.editProduct.deprecaded;

import com.algolia.search.saas.AlgoliaException;

import org.json.JSONObject;

import com.algolia.search.saas.CompletionHandler;

public final class CategorySearchCallback implements CompletionHandler {
    public final EditCategoryStepController controller;

    public CategorySearchCallback(EditCategoryStepController controller) {
        this.controller = controller;
    }

    @Override
    public final void requestCompleted(JSONObject content, AlgoliaException error) {
        // Content and error are passed together without checking either, so onSearchResults
        // decides how a failed request is handled.
        this.controller.onSearchResults(content, error);
    }
}
