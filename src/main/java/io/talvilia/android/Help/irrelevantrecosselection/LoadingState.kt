package io.talvilia.android.Help.irrelevantrecosselection

/**
 * Singleton state emitted while recommendations are being fetched, carrying no data.
 */
object LoadingState : RecoSelectionState()
