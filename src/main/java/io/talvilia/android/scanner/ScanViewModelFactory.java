/*
 * Builds a new ScanActivityViewModel from a context and a UserRepository on every call; nothing is
 * cached.
 */
package io.talvilia.android.scanner;

import android.content.Context;

import repository.UserRepository;

public final class ScanViewModelFactory {
    public static ScanActivityViewModel create(Context context, UserRepository userRepository) {
        return new ScanActivityViewModel(context, userRepository);
    }
}
