// Stand-in for the Scandit SDK's TimeInterval (not served here): a duration.
package com.scandit.datacapture.core.time;

public final class TimeInterval {
    private final long millis;

    private TimeInterval(long millis) {
        this.millis = millis;
    }

    public static TimeInterval seconds(float seconds) {
        return new TimeInterval((long) (seconds * 1000));
    }

    public static TimeInterval millis(long millis) {
        return new TimeInterval(millis);
    }

    public long asMillis() {
        return millis;
    }
}
