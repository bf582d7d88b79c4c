// Stand-in for ML Kit's object detector options type (com.google.mlkit:object-detection; the
// detector is native and cannot run on the JVM).
package com.google.mlkit.vision.objects;

public interface ObjectDetectorOptionsBase {
}
