/*
 * Supplies the FirebaseFirestore returned by FirebaseModule.INSTANCE.getFirestore(), and Dagger's
 * checkNotNullFromProvides throws if that call returns null. get() simply calls the static method,
 * so the factory caches nothing and asks the module each time.
 */
package io.talvilia.android.network;

import com.google.firebase.firestore.FirebaseFirestore;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseFirestoreFactory implements Provider {
    public static FirebaseFirestore createFirebaseFirestore() {
        return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.getFirestore());
    }

    @Override
    public FirebaseFirestore get() {
        return createFirebaseFirestore();
    }

    /**
     * Holds one shared factory, created when this holder class is first initialized.
     */
    private static final class InstanceHolder {
        private static final FirebaseModule_ProvideFirebaseFirestoreFactory INSTANCE = new FirebaseModule_ProvideFirebaseFirestoreFactory();
    }
}
