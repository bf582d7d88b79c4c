/*
 * Failure listener for a Google Play services task that hands the exception and the stored result
 * callback to PhotoActivity.reportError.
 */
package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Tools.ResultCallback;
import com.google.android.gms.tasks.OnFailureListener;

public final class PhotoErrorListener implements OnFailureListener {
    public final ResultCallback handler;

    public PhotoErrorListener(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onFailure(Exception error) {
        // reportError is static, so this listener keeps no reference to an activity, only the
        // callback.
        PhotoActivity.reportError(this.handler, error);
    }
}
