// Stand-in for ML Kit's detected object (com.google.mlkit:object-detection; the detector is native
// and cannot run on the JVM).
package com.google.mlkit.vision.objects;

import android.graphics.Rect;

import java.util.List;

/**
 * Keeps only the box and labels; ML Kit's DetectedObject also reports a tracking id, which this
 * stub lacks.
 */
public class DetectedObject {
    private final Rect boundingBox;
    private final List<Label> labels;

    public DetectedObject(Rect boundingBox, List<Label> labels) {
        this.boundingBox = boundingBox;
        this.labels = labels;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public static class Label {
        private final String text;
        private final float confidence;

        public Label(String text, float confidence) {
            this.text = text;
            this.confidence = confidence;
        }

        public String getText() {
            return text;
        }

        public float getConfidence() {
            return confidence;
        }
    }
}
