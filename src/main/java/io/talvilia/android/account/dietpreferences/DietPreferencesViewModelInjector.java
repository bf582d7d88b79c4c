/*
 * Static setter that writes the user repository directly into the view model's field, replacing
 * any earlier value.
 */
package io.talvilia.android.account.dietpreferences;

import repository.UserRepository;

public final class DietPreferencesViewModelInjector {
    public static void injectUserRepository(DietPreferencesViewModel instance,
                                            UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
