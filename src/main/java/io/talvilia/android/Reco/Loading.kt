/*
 * Singleton state shown while a recommendation request is in progress.
 */
package io.talvilia.android.Reco

object Loading : RecoState()
