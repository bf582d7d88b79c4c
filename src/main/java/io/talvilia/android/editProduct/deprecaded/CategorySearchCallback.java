package io.talvilia.android.editProduct.deprecaded;

import com.algolia.search.saas.AlgoliaException;

import org.json.JSONObject;

import search.SearchHandler;

/**
 * Routes a finished search, with its content and error, to the controller. Neither value is
 * checked here.
 */
public final class CategorySearchCallback implements SearchHandler {
    public final EditCategoryStepController controller;

    public CategorySearchCallback(EditCategoryStepController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSearchCompleted(JSONObject content, AlgoliaException error) {
        EditCategoryStepController.handleSearchResponse(this.controller, content, error);
    }
}
