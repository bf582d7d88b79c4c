/*
 * Folds a long into an int by XORing its upper and lower 32-bit halves.
 */
package io.talvilia.android.editProduct.packaging;

public final class LongHashUtil {

    public static int hash(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
