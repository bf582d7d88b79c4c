// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite): the native engine
// cannot load on the JVM. It keeps the model it is given and runs no inference: the output arrays
// the caller passes are left as they are, so a detection model reports no detection.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Interpreter implements AutoCloseable {
    /** The input shape a detection model of this app reads: one RGB picture of 300 x 300. */
    private static final int[] INPUT_SHAPE = {1, 300, 300, 3};

    private ByteBuffer model;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) throw new IllegalArgumentException("Model ByteBuffer should be non-null.");
        this.model = model;
    }

    public Tensor getInputTensor(int inputIndex) {
        checkOpen();
        if (inputIndex != 0) throw new IllegalArgumentException("Invalid input Tensor index: " + inputIndex);
        return new Tensor(INPUT_SHAPE.clone());
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkOpen();
        if (inputs == null || inputs.length == 0) throw new IllegalArgumentException("Inputs should not be null or empty.");
        if (outputs == null || outputs.isEmpty()) throw new IllegalArgumentException("Input error: Outputs should not be null or empty.");
    }

    @Override
    public void close() {
        model = null;
    }

    private void checkOpen() {
        if (model == null) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    public static class Options {
        private final List<Delegate> delegates = new ArrayList<>();

        public Options() {
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
