// Stand-in for Realm's io.realm.RealmResults (the Realm engine can't load on the JVM): the rows a
// query found. Results of findAllAsync load on the looper of the Realm's thread and then tell their
// listeners; results with listeners are queried again after each commit to the store and tell them
// again.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private volatile List<E> rows;
    private boolean loaded;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    RealmResults(Realm realm, RealmQuery<E> query, boolean loadNow) {
        this.realm = realm;
        this.query = query;
        if (loadNow) {
            rows = query.run();
            loaded = true;
        } else {
            rows = new ArrayList<>();
            realm.handler.post(() -> {
                if (!realm.isClosed()) reload(OrderedCollectionChangeSet.State.INITIAL);
            });
        }
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.observedResults.remove(this);
    }

    private void addListener(Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (realm.handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        listeners.add(listener);
        if (!realm.observedResults.contains(this)) realm.observedResults.add(this);
    }

    /** Queries again and tells the listeners; the update of results still loading is left to their first load. */
    @SuppressWarnings("unchecked")
    void reload(OrderedCollectionChangeSet.State state) {
        if (state == OrderedCollectionChangeSet.State.UPDATE && !loaded) return;
        rows = query.run();
        loaded = true;
        OrderedCollectionChangeSet changeSet = () -> state;
        for (Object listener : listeners) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            }
        }
    }

    // Two results are the same only if they are the same object (as Realm's are), not when they
    // hold equal rows.
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
