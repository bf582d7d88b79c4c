/*
 * Builds the checkable list of countries and continents for the regions screen from the search
 * query, the current selection and optional recommendations. displayedItems is a MediatorLiveData
 * with two sources, the query and the selection set, and the companion helpers rebuild the whole
 * list from one source's new value plus the other's current value. The selection set is changed in
 * place and then reassigned to itself, which is what makes its observers fire. Recommendations
 * change nothing until applyRecommendations is called, and they show as a separate section only
 * while the query is empty.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.talvilia.android.ProductDetails.EcoFeatures.Continent
import io.talvilia.android.ProductDetails.EcoFeatures.Origin
import io.talvilia.android.R
import java.util.Locale
import javax.inject.Inject

class RegionsViewModel @Inject constructor(
    private val repository: RegionMatchingRepository,
    val context: Context
) :
    ViewModel() {

    private val _isSearching = MutableLiveData(false)
    /**
     * distinctUntilChanged means repeated setSearching calls with the same value emit only once.
     */
    val isSearching: LiveData<Boolean> = _isSearching.distinctUntilChanged()
    /**
     * The same set instance is kept for the ViewModel's life and edited in place by
     * setRegionSelected and applyRecommendations.
     */
    private val _regionsSelection = MutableLiveData<MutableSet<String>>(mutableSetOf())
    val regionsSelection: Set<String> get() = _regionsSelection.value.orEmpty()

    private var recommendations: List<String> = emptyList()
    /**
     * Guards the preselection so it is merged only once per ViewModel instance, even if
     * recommendations are applied again.
     */
    private var isPreselectionApplied = false

    /**
     * Loaded once at construction and never reloaded, so every rebuild reuses this list.
     */
    private val regionList = repository.loadRegions()
    private val _searchQuery = MutableLiveData("")

    val displayedItems = MediatorLiveData<ArrayList<DataItem>>()

    init {
        // A MediatorLiveData only observes its sources while it is itself observed, so
        // displayedItems stays empty until the screen observes it and a source emits.
        displayedItems.addSource(_searchQuery, RegionsViewModelTextObserver(displayedItems, this))
        displayedItems.addSource(_regionsSelection, RegionsViewModelSetObserver(displayedItems, this))
    }

    companion object {
        @JvmStatic
        fun onTextChanged(displayedItems: MediatorLiveData<ArrayList<DataItem>>, model: RegionsViewModel, query: String) {
            displayedItems.value = model.buildDisplayItems(
                model._regionsSelection.value ?: emptySet(),
                query
            )
        }

        @JvmStatic
        fun onSetChanged(displayedItems: MediatorLiveData<ArrayList<DataItem>>, model: RegionsViewModel, selection: Set<String>) {
            displayedItems.value =
                model.buildDisplayItems(
                    selection,
                    model._searchQuery.value ?: ""
                )
        }
    }

    /**
     * The recommendations only take effect through the selection reassignment below, which
     * triggers a rebuild. The preselection is added once, so a recreated screen keeps the
     * user's changes.
     */
    fun applyRecommendations(reco: List<String>, preselection: List<String>) {
        recommendations = reco
        if (!isPreselectionApplied) _regionsSelection.value?.addAll(preselection)
        isPreselectionApplied = true
        _regionsSelection.value = _regionsSelection.value
    }

    fun setSearching(searching: Boolean) {
        _isSearching.value = searching
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Adding a code already selected, or removing one that is not, leaves the set unchanged but
     * still triggers a rebuild.
     */
    fun setRegionSelected(regionCode: String, selected: Boolean) {
        _regionsSelection.value?.run {
            if (selected) {
                add(regionCode)
            } else {
                remove(regionCode)
            }
        }
        // Reassigning the same instance is what notifies the selection observers; without it the
        // checkboxes would not refresh.
        _regionsSelection.value = _regionsSelection.value
    }

    /**
     * With recommendations ["FR"] and query "", the result is a suggestions header, a France row,
     * a divider, an "all countries" header, then every other region sorted by name. With query
     * "fr", the suggestions section is skipped and FR shows in the main list only if its name
     * contains "fr", ignoring case. The sort uses plain String order on the names.
     */
    private fun buildDisplayItems(selection: Set<String>, query: String): ArrayList<DataItem> {
        val items = ArrayList<DataItem>()

        if (recommendations.isNotEmpty() && query.isEmpty()) {
            items.add(DataItem.Header(R.string._suggestions))
            items.addAll(recommendations.map {
                // A recommended code is first looked up as a region label; if none is found, it is
                // treated as an ISO country code and named by Locale in the device language.
                if (Origin.getRegionLabel(it, context) != null) {
                    DataItem.CheckableLocation(
                        Origin.getRegionLabel(it, context)!!,
                        it,
                        selection.contains(it)
                    )
                } else {
                    // Locale uppercases the country, so the row's code can differ in case from the
                    // recommended string, while the checked state still tests the original string.
                    Locale(Locale.getDefault().language, it).run {
                        DataItem.CheckableLocation(displayCountry, country, selection.contains(it))
                    }
                }
            })
            items.add(DataItem.Divider)
            items.add(DataItem.Header(R.string.all_countries))
        }

        // Each repository region becomes a row named in the device language and checked if its ISO
        // code is in the selection.
        val displayedLocations =
            regionList
                .map { region ->
                   Locale(Locale.getDefault().language, region.iso_code).run {
                        DataItem.CheckableLocation(
                            displayCountry,
                            country,
                            selection.contains(region.iso_code)
                        )
                   }
                }
                .toMutableList()

        // A continent is added only when getRegionLabel returns a label for its code; mapNotNull
        // drops the others.
        displayedLocations.addAll(
            Continent.values().mapNotNull {
                if (Origin.getRegionLabel(it.code, context) != null) {
                    DataItem.CheckableLocation(
                        Origin.getRegionLabel(it.code, context)!!,
                        it.code,
                        selection.contains(it.code)
                    )
                } else {
                    null
                }
            }
        )

        // Recommended locations are already listed above, unless a search is running
        items.addAll(displayedLocations.asSequence()
            .filter {
                (!recommendations.contains(it.code) || query.isNotEmpty()) && it.name.contains(
                    query,
                    true
                )
            }
            .sortedBy { it.name }
        )

        return items
    }
}
