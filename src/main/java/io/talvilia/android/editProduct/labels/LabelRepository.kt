/*
 * Looks up a category by slug in the local store and publishes its compatible label slugs as
 * LiveData for the view model to map.
 */
package io.talvilia.android.editProduct.labels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import io.realm.RealmList
import app.realm.ReferenceRepository

class LabelRepository(private val localRealmService: ReferenceRepository) {
    private val _labelsLiveData = MutableLiveData<RealmList<String>?>()

    /**
     * distinctUntilChanged keeps an equal list from being emitted again to observers.
     */
    val labelsLiveData: LiveData<RealmList<String>?> =
        _labelsLiveData.distinctUntilChanged()

    fun loadCompatibleLabels(categorySlug: String?) {
        // With a null slug nothing is published, so observers never receive a value.
        categorySlug ?: return

        val category = localRealmService.findCategoryBySlug(categorySlug)
        // If no category matches the slug, null is published.
        _labelsLiveData.value = category?.getCompatibleLabelsSlugs()
    }
}
