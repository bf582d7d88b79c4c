// Stand-in for ML Kit's Latin text recogniser options (com.google.mlkit:text-recognition; the
// recogniser is native and cannot run on the JVM).
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
