// Stand-in for the old Firebase ML Kit on-device text recognizer (not served here; the model can't
// run on the JVM): a plain recognizer that reads no text.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

public class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(new FirebaseVisionText(""));
    }
}
