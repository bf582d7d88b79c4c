// Stand-in for the Scandit SDK's Feedback (not served here): the vibration and sound played on a
// result; null for both means silent.
package com.scandit.datacapture.core.common.feedback;

public final class Feedback {
    private final Vibration vibration;
    private final Sound sound;

    public Feedback(Vibration vibration, Sound sound) {
        this.vibration = vibration;
        this.sound = sound;
    }

    public Vibration getVibration() {
        return vibration;
    }

    public Sound getSound() {
        return sound;
    }
}
