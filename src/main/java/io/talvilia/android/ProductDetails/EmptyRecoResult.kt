/*
 * Field-less singleton case of the sealed RecoResult hierarchy, carrying no products.
 */
package io.talvilia.android.ProductDetails

object EmptyRecoResult : RecoResult()
