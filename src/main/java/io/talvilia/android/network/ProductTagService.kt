/*
 * Loads alert tags from Firestore by document id and turns them into ProductTag objects in the
 * device language. fetchProductTags runs the query and sends the outcome through the success and
 * failure callback classes to handleQueryResult or handleQueryError. On success, parseTags fills
 * productTags document by document and passes the list to the caller. The static helpers build a
 * service in one call and sort tags by type.
 */
package io.talvilia.android.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import io.talvilia.android.Model.ProductTag
import io.talvilia.android.Tools.ResultCallback
import java.util.Locale

class ProductTagService(private val tagsName: List<String>) {

    /**
     * Never cleared, so a second fetch on the same instance appends to the tags from the first
     * one.
     */
    val productTags: MutableList<ProductTag> = ArrayList()

    fun fetchProductTags(callback: ResultCallback<List<ProductTag>>) {
        val firestore = FirebaseFirestore.getInstance()
        // Matches documents whose id is in tagsName; ids that have no document are simply missing
        // from the result.
        firestore.collection("config/alerts/messages/")
            .whereIn(FieldPath.documentId(), tagsName)
            .get()
            .addOnSuccessListener(ProductTagSuccessCallback(this, callback))
            .addOnFailureListener(ProductTagFailureCallback(callback))
    }

    companion object {
        @JvmStatic
        fun handleQueryResult(service: ProductTagService, callback: ResultCallback<List<ProductTag>>, querySnapshot: QuerySnapshot) {
            parseTags(service, callback, querySnapshot)
        }

        @JvmStatic
        fun handleQueryError(callback: ResultCallback<List<ProductTag>>, exception: Exception) {
            reportError(callback, exception)
        }

        private fun parseTags(service: ProductTagService, callback: ResultCallback<List<ProductTag>>, querySnapshot: QuerySnapshot) {
            // This is reset for each document, so a fallback applies only to that document.
            var defLang: String = Locale.getDefault().getLanguage()
            for (snapshot in querySnapshot.documents) {
                defLang = Locale.getDefault().getLanguage()
                try {
                    // A document with no data is skipped.
                    val map = snapshot.data ?: continue
                    val type = map["type"] as String?
                    // Fall back to English, then French, when the language has no entry
                    if (!map.containsKey(defLang)) defLang = "en"
                    // For example, with device language "de" and only "fr" present, "en" is
                    // missing too, so "fr" is used; with none of the three present, lang is null,
                    // the title is null, and the document is dropped.
                    if (!map.containsKey(defLang)) defLang = "fr"
                    val lang: HashMap<String, String>? = map[defLang] as HashMap<String, String>?
                    val title = if (lang?.containsKey("title") == true) lang["title"] else null
                    val link = if (lang?.containsKey("link") == true) lang["link"] else null
                    val description = if (lang?.containsKey("description") == true) lang["description"] else null
                    val theme = map["theme"]
                    var androidIcon: String? = null
                    var color: String? = null
                    if (theme != null) {
                        // A theme that is not a map throws here, and the catch below skips the
                        // document.
                        val themeMap = theme as HashMap<*, *>
                        if (themeMap.containsKey("android")) {
                            val androidTheme = themeMap["android"] as HashMap<String?, String?>?
                            androidIcon = androidTheme!!["icon"]
                            color = androidTheme["backgroundColor"]
                        }
                    }
                    // Documents with a missing or blank title in the chosen language add no tag.
                    if (title != null && !title.isBlank()) {
                        val tag = ProductTag(title, color, androidIcon, type, description, link)
                        service.productTags.add(tag)
                    }
                } catch (exc: Exception) {
                    // A failure on one document is recorded and only that document is skipped; the
                    // rest are still parsed.
                    FirebaseCrashlytics.getInstance().recordException(exc)
                }
            }
            // Always reports success, even when every document was skipped, and passes the
            // service's own mutable list.
            callback.onSuccess(service.productTags)
        }

        private fun reportError(callback: ResultCallback<List<ProductTag>>, exception: Exception) {
            callback.onError(exception)
        }

        /**
         * Creates a new service per call, so the tags start empty each time.
         */
        fun fetchTags(tagsName: List<String>, callback: ResultCallback<List<ProductTag>>) {
            val service = ProductTagService(tagsName)
            service.fetchProductTags(callback)
        }

        /**
         * Exact, case-sensitive match on the type string; a null type is false.
         */
        fun isProductPage(productTag: ProductTag): Boolean {
            return productTag.type == "product_page"
        }

        fun isProductRecall(productTag: ProductTag): Boolean {
            return productTag.type == "product_recall"
        }
    }
}
