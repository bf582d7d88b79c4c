package io.talvilia.android.editProduct

internal interface BackStackHandler {
    /**
     * Tells whether the fragment has its own back navigation to run on the back press.
     * @return true if the event is for the fragment, false to propagate the event to other handlers
     */
    fun canGoBack(): Boolean
}
