/*
 * A singleton adapter that lets ObjectServerFacade build a Realm by passing an OsSharedRealm
 * straight to Realm.createInstance.
 */
package io.realm;

import io.realm.internal.ObjectServerFacade;
import io.realm.internal.OsSharedRealm;

public final class RealmInstanceFactoryImpl implements ObjectServerFacade.RealmInstanceFactory {
    public static final RealmInstanceFactoryImpl INSTANCE = new RealmInstanceFactoryImpl();

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private RealmInstanceFactoryImpl() { }

    @Override
    public final Realm createInstance(OsSharedRealm sharedRealm) {
        return Realm.createInstance(sharedRealm);
    }
}
