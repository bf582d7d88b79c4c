/*
 * Reports premium status by asking the user repository whether the country is overridden.
 */
package io.talvilia.android.ProductDetails.product

import androidx.lifecycle.ViewModel
import repository.UserRepository

class ProductViewModel constructor(
    private val userRepository: UserRepository
): ViewModel() {
    fun isPremium() : Boolean {
        return userRepository.isCountryOverridden()
    }
}
