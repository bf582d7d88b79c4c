/*
 * Adapts an Algolia search completion to SelectBrandActivity.dispatchSearchResponse for the
 * activity captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import com.algolia.search.saas.AlgoliaException;

import org.json.JSONObject;

public final class SelectBrandSearchCallback implements com.algolia.search.saas.CompletionHandler {
    public final SelectBrandActivity activity;

    public SelectBrandSearchCallback(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void requestCompleted(JSONObject jsonObject, AlgoliaException algoliaException) {
        // The response and the exception are both forwarded as received, whether the request
        // succeeded or failed.
        SelectBrandActivity.dispatchSearchResponse(this.activity, jsonObject, algoliaException);
    }
}
