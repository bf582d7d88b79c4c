package search;

/**
 * Told when a search starts loading its results and when it has finished, and when the empty
 * space behind the results is tapped.
 */
public interface ResultsStateListener {
    void onLoadingStarted();

    void onLoadingFinished();

    default void onBackgroundClicked() {
    }
}
