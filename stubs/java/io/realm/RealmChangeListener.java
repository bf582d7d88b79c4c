// Stand-in for Realm's io.realm.RealmChangeListener: told when query results load or change.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
