/*
 * Forwards the login check straight to UserRepository and holds no state of its own.
 */
package io.talvilia.android.History

import androidx.lifecycle.ViewModel
import repository.UserRepository

class HistoryViewModel(
        private val userRepository: UserRepository
) : ViewModel() {

    fun isLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }
}
