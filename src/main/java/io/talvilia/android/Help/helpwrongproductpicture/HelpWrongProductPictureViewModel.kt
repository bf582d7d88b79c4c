/*
 * Exposes the user's login state, which HelpWrongProductPictureActivity passes into the report
 * email body.
 */
package io.talvilia.android.Help.helpwrongproductpicture

import androidx.lifecycle.ViewModel
import repository.UserRepository

class HelpWrongProductPictureViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    val isUserLoggedIn: Boolean
        get() = userRepository.isLoggedIn()
}
