/*
 * Sealed root of the states the recommendation screen can display.
 */
package io.talvilia.android.Reco

sealed class RecoState
