/*
 * Casts the task's success result to a List and reports to the callback whether that list is
 * non-null and non-empty; face detection uses it to signal a detected face.
 */
package io.talvilia.android.editProduct.deprecaded;

import com.google.android.gms.tasks.OnSuccessListener;

import io.talvilia.android.Tools.ResultCallback;

import java.util.List;

public final class ProductListSuccessListener implements OnSuccessListener {
    public final ResultCallback callback;

    public ProductListSuccessListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        PhotoActivity.reportListNotEmpty(this.callback, (List) result);
    }
}
