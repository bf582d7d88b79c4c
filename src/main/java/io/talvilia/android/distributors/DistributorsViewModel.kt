/*
 * Saves a set of distributor strings through the repository in a coroutine bound to this view
 * model.
 */
package io.talvilia.android.distributors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import distributor.DistributorRepository

class DistributorsViewModel: ViewModel() {

    /**
     * Must be assigned before updateDistributors runs, or the access throws.
     */
    lateinit var distributorRepository: DistributorRepository

    fun updateDistributors(distributors: HashSet<String>) {
        viewModelScope.launch {
            distributorRepository.saveDistributors(distributors)
        }
    }
}
