package io.talvilia.android.editProduct

internal interface BackStackHandler {
    /**
     * Handles the back press event.
     * @return true if the event was consumed, false to propagate the event to other handlers
     */
    fun onBackPressed(): Boolean
}
