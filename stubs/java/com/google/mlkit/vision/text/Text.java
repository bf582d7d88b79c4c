// Stand-in for ML Kit's text recognition result (com.google.mlkit:text-recognition; the recogniser
// is native and cannot run on the JVM): the text found, as blocks of lines.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * Holds only the word; ML Kit's Element also gives its bounding box.
     */
    public static class Element {
        private final String text;

        public Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class Line {
        private final String text;
        private final Rect boundingBox;

        public Line(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        /** The words of the line. */
        public List<Element> getElements() {
            // Splits the text at spaces and drops empty words; in ML Kit the words come from the
            // recogniser.
            List<Element> elements = new ArrayList<>();
            for (String word : text.split(" ")) {
                if (!word.isEmpty()) elements.add(new Element(word));
            }
            return elements;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    public static class TextBlock {
        private final List<Line> lines;
        private final String recognizedLanguage;

        public TextBlock(List<Line> lines, String recognizedLanguage) {
            this.lines = lines;
            this.recognizedLanguage = recognizedLanguage;
        }

        /** The lines joined with line breaks. */
        public String getText() {
            StringBuilder builder = new StringBuilder();
            for (Line line : lines) {
                if (builder.length() > 0) builder.append('\n');
                builder.append(line.getText());
            }
            return builder.toString();
        }

        /** The box around all the lines, or null without lines. */
        public Rect getBoundingBox() {
            // Built as the union of the lines' boxes, whereas ML Kit reports the box the
            // recogniser found for the block.
            Rect box = null;
            for (Line line : lines) {
                if (line.getBoundingBox() == null) continue;
                if (box == null) box = new Rect(line.getBoundingBox());
                else box.union(line.getBoundingBox());
            }
            return box;
        }

        public List<Line> getLines() {
            return new ArrayList<>(lines);
        }

        public String getRecognizedLanguage() {
            return recognizedLanguage;
        }
    }
}
