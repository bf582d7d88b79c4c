/*
 * Success listener for a Firebase ML text-recognition task. It keeps the photo activity and a
 * result callback so the recognised text can be passed on together with both.
 */
package io.talvilia.android.editProduct.deprecaded;

import io.talvilia.android.Tools.ResultCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

public final class PhotoLoadSuccessListener implements OnSuccessListener<FirebaseVisionText> {
    public final PhotoActivity activity;
    /**
     * Not used here directly; it is handed to handleTextResult along with the text.
     */
    public final ResultCallback handler;

    public PhotoLoadSuccessListener(PhotoActivity activity, ResultCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(FirebaseVisionText result) {
        // The recognised text goes to the activity, which checks it against what it accepts.
        this.activity.handleTextResult(this.handler, result);
    }
}
