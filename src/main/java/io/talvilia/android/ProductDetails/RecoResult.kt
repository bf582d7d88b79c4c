/*
 * Sealed root of recommendation outcomes, extended here by EmptyRecoResult and UiRecoResult.
 */
package io.talvilia.android.ProductDetails

sealed class RecoResult
