// Stand-in for TensorFlow Lite's GPU CompatibilityList: there is no GPU here, so no device is
// listed as supported and the interpreter runs without a GPU delegate.
package org.tensorflow.lite.gpu;

public class CompatibilityList implements AutoCloseable {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegate.Options getBestOptionsForThisDevice() {
        return new GpuDelegate.Options();
    }

    @Override
    public void close() {
    }
}
