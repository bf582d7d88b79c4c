// Stand-in for TensorFlow Lite's Delegate: what an interpreter hands part of a model to.
package org.tensorflow.lite;

public interface Delegate {
}
