// Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener: told when query results
// load or change, with the kind of change.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
