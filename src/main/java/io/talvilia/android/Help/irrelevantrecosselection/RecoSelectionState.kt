/*
 * Sealed root of the screen states, so a when over them can be exhaustive.
 */
package io.talvilia.android.Help.irrelevantrecosselection

sealed class RecoSelectionState
