// Stand-in for ML Kit's object detector (com.google.mlkit:object-detection; the detector is native
// and cannot run on the JVM).
package com.google.mlkit.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface ObjectDetector {
    Task<List<DetectedObject>> process(InputImage image);

    void close();
}
