/*
 * Answers whether email editing is allowed by returning the user repository's country-override
 * flag.
 */
package io.talvilia.android.EditEmail

import androidx.lifecycle.ViewModel
import repository.UserRepository

class EditEmailViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    fun isEmailEditable(): Boolean {
        return userRepository.isCountryOverridden()
    }
}
