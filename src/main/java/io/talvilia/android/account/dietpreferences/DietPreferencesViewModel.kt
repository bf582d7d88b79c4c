/*
 * updateUserDiet launches the repository write in viewModelScope and returns at once; the work is
 * cancelled if the view model is cleared.
 */
package io.talvilia.android.account.dietpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.talvilia.android.Model.Diet
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.UserRepository

class DietPreferencesViewModel: ViewModel() {

    @Inject
    lateinit var userRepository: UserRepository

    fun updateUserDiet(diets: ArrayList<Diet>) {
        viewModelScope.launch {
            userRepository.updateUserDiets(diets)
        }
    }
}
