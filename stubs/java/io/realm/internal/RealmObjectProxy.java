// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of the generated proxies
// of the native engine. The stand-in store keeps plain model objects, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
