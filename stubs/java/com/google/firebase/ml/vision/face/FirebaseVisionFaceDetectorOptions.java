// Stand-in for the old Firebase ML Kit face detector options (not served here).
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    private final float minFaceSize;

    private FirebaseVisionFaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(minFaceSize);
        }
    }
}
