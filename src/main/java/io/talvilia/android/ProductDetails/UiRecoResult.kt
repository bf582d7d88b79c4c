/*
 * Recommendation result that pairs the source product with its recommended products.
 */
package io.talvilia.android.ProductDetails

import io.talvilia.android.Model.Product

data class UiRecoResult(val originalProduct: Product<*>, val itemList: List<Product<*>>) : RecoResult()
