package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.network.ProductMetadataService;

/**
 * Turns the metadata result into isIngredientsEditable() for the wrapped callback, and passes
 * errors through unchanged.
 */
class EditProductManager$1 extends ResultCallback<ProductMetadataService> {
    EditProductManager manager;
    ResultCallback successCallback;

    @Override
    public void onSuccess(ProductMetadataService metadata) {
        successCallback.onSuccess(metadata.isIngredientsEditable());
    }

    @Override
    public void onError(Throwable error) {
        successCallback.onError(error);
    }
}
