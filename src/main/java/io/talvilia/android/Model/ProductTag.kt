/*
 * Describes one product tag through its display fields and sorts tags into page and recall groups.
 * The two flags ask ProductTagService to classify this tag. The companion helpers load all tags of
 * a product asynchronously through loadTags, keep those whose flag matches in their original
 * order, and hand that list to the caller's callback.
 */
package io.talvilia.android.Model

import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.network.ProductTagService
import java.io.Serializable

class ProductTag (val title: String,
                  val backgroundColor: String?,
                  val icon: String?,
                  val type: String?,
                  val description: String?,
                  val link: String?) : Serializable {

    val isPageTag: Boolean
        get() = ProductTagService.isProductPage(this)

    val isRecallTag: Boolean
        get() = ProductTagService.isProductRecall(this)

    companion object {

        @JvmStatic
        fun getProductPageTags(product: Product<*>, callback: ResultCallback<List<ProductTag>>) {
            product.loadTags(object : ResultCallback<ArrayList<ProductTag>>() {

                override fun onSuccess(result: ArrayList<ProductTag>) {
                    var pageTags:MutableList<ProductTag> = ArrayList()
                    for (productTag in result) {
                        // Each tag is classified through the service on every call; an empty list
                        // is passed on when no tag matches.
                        if (productTag.isPageTag) {
                            pageTags.add(productTag)
                        }
                    }
                    callback.onSuccess(pageTags)
                }
            })
        }

        @JvmStatic
        fun getProductRecallTags(product: Product<*>, callback: ResultCallback<List<ProductTag>>) {
            product.loadTags(object : ResultCallback<ArrayList<ProductTag>>() {

                override fun onSuccess(result: ArrayList<ProductTag>) {
                    var recallTags:MutableList<ProductTag> = ArrayList()
                    for (productTag in result) {
                        if (productTag.isRecallTag) {
                            recallTags.add(productTag)
                        }
                    }
                    callback.onSuccess(recallTags)
                }
            })
        }
    }

}
