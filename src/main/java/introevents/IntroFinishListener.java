package introevents;

/**
 * Told when the user leaves the intro from its last page.
 */
public interface IntroFinishListener {
    void onFinish();
}
