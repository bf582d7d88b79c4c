// Stand-in for Cloud Firestore's FieldValue (not served here): the write sentinels the in-process
// store applies (server time, field deletion, increment, array union/remove).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Write sentinels held as plain markers for the in-process store: shared delete and server-time
 * instances, an increment's Number, and array union/remove element lists.
 */
public abstract class FieldValue {
    static final FieldValue DELETE = new FieldValue() { };
    static final FieldValue SERVER_TIMESTAMP = new FieldValue() { };

    FieldValue() {
    }

    public static FieldValue delete() {
        return DELETE;
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    public static FieldValue increment(double l) {
        return new Increment(l);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayOp(true, Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new ArrayOp(false, Arrays.asList(elements));
    }

    static final class Increment extends FieldValue {
        final Number by;

        Increment(Number by) {
            this.by = by;
        }
    }

    static final class ArrayOp extends FieldValue {
        final boolean union;
        final List<Object> elements;

        ArrayOp(boolean union, List<Object> elements) {
            this.union = union;
            this.elements = elements;
        }
    }
}
