/*
 * Reports the enhanced-email switch as the user repository's country-override flag, read fresh on
 * each call.
 */
package io.talvilia.android.Help.enhancedemail

import androidx.lifecycle.ViewModel
import repository.UserRepository

class EnhancedEmailViewModel(private val userRepository: UserRepository) : ViewModel() {

    fun isEnhancedEmailEnabled(): Boolean = userRepository.isCountryOverridden()

}
