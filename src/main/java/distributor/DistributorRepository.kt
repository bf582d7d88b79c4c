package distributor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The user's chosen shops, and a flow that emits each new choice.
 */
class DistributorRepository(private val distributorService: DistributorService) {

    private val distributorsFlow = MutableSharedFlow<Set<String>>()

    val distributors: Set<String> get() = distributorService.getDistributors()

    suspend fun saveDistributors(distributors: Set<String>) {
        distributorService.saveDistributors(distributors)
        distributorsFlow.emit(distributors)
    }

    fun observeDistributors(): Flow<Set<String>> = distributorsFlow
}
