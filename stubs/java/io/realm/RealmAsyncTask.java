// Stand-in for Realm's io.realm.RealmAsyncTask: a transaction running in the background.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
