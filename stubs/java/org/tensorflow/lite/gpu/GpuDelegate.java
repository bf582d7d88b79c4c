// Stand-in for TensorFlow Lite's GpuDelegate: a delegate that holds its options and runs nothing.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate, AutoCloseable {
    private final Options options;

    public GpuDelegate(Options options) {
        this.options = options;
    }

    public GpuDelegate() {
        this(new Options());
    }

    @Override
    public void close() {
    }

    public static class Options {
        public Options() {
        }
    }
}
