// Stand-in for the old Firebase ML Kit image wrapper (not served here): the picture file given to
// the stand-in detectors.
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FirebaseVisionImage {
    private final Uri uri;

    private FirebaseVisionImage(Uri uri) {
        this.uri = uri;
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        if (uri == null || uri.getPath() == null || !new File(uri.getPath()).exists()) {
            throw new IOException("Unable to read the image at " + uri);
        }
        return new FirebaseVisionImage(uri);
    }
}
