/*
 * Keeps the state of an ingredient search and turns each query into results. setSearchQuery feeds
 * result, which starts a new search for each query and emits what the repository returns. The
 * query starts as "", so the first observer of result triggers a search with an empty query.
 */
package io.talvilia.android.editProduct.origins

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import io.talvilia.android.network.Ingredient

class IngredientsViewModel(private val repository: IngredientRepository, private val savedStateHandle: SavedStateHandle) :
    ViewModel() {

  private var _isSearching: MutableLiveData<Boolean> = MutableLiveData(false)
  /**
   * distinctUntilChanged stops repeated calls with the same value from notifying observers.
   */
  val isSearching: LiveData<Boolean> = _isSearching.distinctUntilChanged()

  private val _searchQuery: MutableLiveData<String> = MutableLiveData("")
  val searchQuery: LiveData<String> = _searchQuery

  /**
   * switchMap follows only the latest query's LiveData, so output from a superseded query is not
   * forwarded.
   */
  val result: LiveData<List<Ingredient>> = searchQuery.switchMap { queryText ->
    liveData {
      // Read on every search; a missing key gives an empty list.
      val recommendations = savedStateHandle.get<ArrayList<String>>("ARGS_RECOMMENDATIONS")?.toList() ?: emptyList()
      val exclusions = savedStateHandle.get<ArrayList<String>>("ARGS_EXCLUSIONS")?.toList() ?: emptyList()
      emit(repository.search(queryText, recommendations, exclusions))
    }
  }

  fun setSearching(searching: Boolean) {
    _isSearching.value = searching
  }

  /**
   * setValue must be called on the main thread.
   */
  fun setSearchQuery(query: String) {
    _searchQuery.value = query
  }

}
