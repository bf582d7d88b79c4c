package io.talvilia.android.ProductDetails

/**
 * Sealed so that a `when` over its subclasses can be exhaustive without an else branch.
 */
internal sealed class RecoResult
