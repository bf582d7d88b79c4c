// Stand-in for the old Firebase ML Kit face result (not served here): a detected face.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFace {
}
