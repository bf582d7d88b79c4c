/*
 * Exception for sync failures whose getMessage returns fixed English text chosen by its
 * ErrorReason.
 */
package io.talvilia.android.Core;

public class SyncException extends Exception {

    public enum ErrorReason { unknown, not_enough_memory, connection_lost_with_pair, cancelled }

    /**
     * Starts as unknown, so getMessage yields "Unknown sync exception" unless the reason is
     * changed.
     */
    private ErrorReason reason = ErrorReason.unknown;

    @Override
    public String getMessage() {
        switch(reason) {
            case not_enough_memory:
                return "Not enough memory";
            case connection_lost_with_pair:
                return "Connection lost with pair";
            case cancelled:
                return "Task was cancelled";
            case unknown:
                return "Unknown sync exception";
        }
        // Reached only for enum constants missing from the switch; a null reason throws
        // NullPointerException at the switch instead.
        return super.getMessage();
    }
}
