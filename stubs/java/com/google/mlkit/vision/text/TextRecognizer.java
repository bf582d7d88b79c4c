// Stand-in for ML Kit's text recogniser (com.google.mlkit:text-recognition; the recogniser is
// native and cannot run on the JVM).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);

    void close();
}
