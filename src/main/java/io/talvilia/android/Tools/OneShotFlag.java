/*
 * Single-use gate: the first tryConsume returns true and every later call returns false, while
 * isConsumed only reads the state.
 */
package io.talvilia.android.Tools;

public class OneShotFlag {

    private boolean consumed = false;

    public boolean tryConsume() {
        if (consumed) return false;
        consumed = true;
        return true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
