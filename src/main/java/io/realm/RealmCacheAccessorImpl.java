/*
 * Exposes one shared object that meets the ObjectServerFacade cache-accessor contract by passing a
 * configuration and version to Realm.a.
 */
package io.realm;

import io.realm.internal.ObjectServerFacade;
import io.realm.internal.OsSharedRealm;

public final class RealmCacheAccessorImpl implements ObjectServerFacade.RealmCacheAccessor {
    public static final RealmCacheAccessorImpl INSTANCE = new RealmCacheAccessorImpl();

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private RealmCacheAccessorImpl() { }

    @Override
    public final Realm createRealmOrGetFromCache(RealmConfiguration config, OsSharedRealm.VersionID version) {
        return Realm.a(config, version);
    }
}
