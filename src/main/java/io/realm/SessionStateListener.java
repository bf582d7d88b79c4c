package io.realm;

/**
 * Interface for receiving notifications about session state changes.
 */
public interface SessionStateListener {

    /**
     * Called when the session state has changed.
     *
     * @param previous Previous session state.
     * @param current Current session state.
     */
    void onChange(SyncSession.State previous, SyncSession.State current);
}
