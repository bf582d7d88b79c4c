package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Tools.ResultCallback;
import listeners.SuccessListener;
import recognition.TextResult;

public final class PhotoLoadSuccessListener implements SuccessListener {
    public final PhotoActivity activity;
    public final ResultCallback handler;

    public PhotoLoadSuccessListener(PhotoActivity activity, ResultCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to TextResult. Any other type throws ClassCastException before the
        // activity is reached.
        PhotoActivity.forwardTextResult(this.activity, this.handler, (TextResult) result);
    }
}
