// Stand-in for Realm's io.realm.OrderedCollectionChangeSet: whether results were loaded for the
// first time or changed since.
package io.realm;

public interface OrderedCollectionChangeSet {

    enum State { INITIAL, UPDATE }

    State getState();
}
