// Stand-in for ML Kit's text recogniser options type (com.google.mlkit:text-recognition; the
// recogniser is native and cannot run on the JVM).
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
