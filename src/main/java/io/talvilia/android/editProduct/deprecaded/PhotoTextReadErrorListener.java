/*
 * Failure listener for a Google Play services task that hands the exception and stored callback to
 * PhotoActivity.reportTextReadError, a separate path from reportError.
 */
package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Tools.ResultCallback;
import com.google.android.gms.tasks.OnFailureListener;

public final class PhotoTextReadErrorListener implements OnFailureListener {
    public final ResultCallback handler;

    public PhotoTextReadErrorListener(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onFailure(Exception error) {
        PhotoActivity.reportTextReadError(this.handler, error);
    }
}
