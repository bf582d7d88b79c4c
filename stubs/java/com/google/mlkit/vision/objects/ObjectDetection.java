// Stand-in for ML Kit's object detection entry point (com.google.mlkit:object-detection): the
// detection model is native and cannot run on the JVM, so this detector finds no object in any
// picture; callers get an empty list, as for a picture without a product.
package com.google.mlkit.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class ObjectDetection {
    public static ObjectDetector getClient(ObjectDetectorOptionsBase options) {
        return new ObjectDetector() {
            @Override
            public Task<List<DetectedObject>> process(InputImage image) {
                return Tasks.forResult(Collections.<DetectedObject>emptyList());
            }

            @Override
            public void close() {
            }
        };
    }
}
