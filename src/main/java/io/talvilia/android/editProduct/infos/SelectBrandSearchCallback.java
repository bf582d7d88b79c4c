package io.talvilia.android.editProduct.infos;

import com.algolia.search.saas.AlgoliaException;

import org.json.JSONObject;

/**
 * Receives a search response as a JSON object plus an AlgoliaException and forwards both to
 * onSearchResponse.
 */
public final class SelectBrandSearchCallback implements d3.a_2 {
    public final SelectBrandActivity activity;

    public SelectBrandSearchCallback(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(JSONObject jsonObject, AlgoliaException algoliaException) {
        SelectBrandActivity.onSearchResponse(this.activity, jsonObject, algoliaException);
    }
}
