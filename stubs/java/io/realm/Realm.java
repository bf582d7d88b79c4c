// Stand-in for Realm's io.realm.Realm (the Realm engine can't load on the JVM): an instance opened on
// the file its configuration names, over the object store the instances of that file share
// (ObjectStore). Queries, write transactions (run here or in the background), copies into the store
// and the change notifications of query results, delivered on the looper of the opening thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static final ExecutorService ASYNC_TRANSACTIONS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration configuration;
    final ObjectStore store;
    /** The looper of the opening thread, where notifications go; null on a thread without one. */
    final Handler handler;
    final List<RealmResults<?>> observedResults = new CopyOnWriteArrayList<>();
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
        this.store = ObjectStore.open(configuration, this);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) return;
        if (inTransaction) cancelTransaction();
        closed = true;
        observedResults.clear();
        ObjectStore.close(this);
    }

    /**
     * Realm's own listeners are those added to the Realm instance; the stand-in takes none (query
     * results keep the listeners added to them, as with Realm), so there is nothing to remove.
     */
    public void removeAllChangeListeners() {
        checkOpen();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.save();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        store.notifyChanged();
    }

    public void cancelTransaction() {
        checkInTransaction();
        try {
            store.load();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) cancelTransaction();
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RealmException("Error during transaction: " + e);
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread with its own instance; the callbacks come back
     * on the looper of this instance's thread.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                 final Transaction.OnSuccess onSuccess,
                                                 final Transaction.OnError onError) {
        checkOpen();
        if ((onSuccess != null || onError != null) && handler == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        final Handler callbacks = handler;
        final AsyncTransaction task = new AsyncTransaction();
        ASYNC_TRANSACTIONS.execute(() -> {
            if (task.cancelled) return;
            Throwable failure = null;
            Realm background = Realm.getInstance(configuration);
            try {
                background.beginTransaction();
                transaction.execute(background);
                if (task.cancelled) background.cancelTransaction();
                else background.commitTransaction();
            } catch (Throwable e) {
                if (background.isInTransaction()) background.cancelTransaction();
                failure = e;
            } finally {
                background.close();
            }
            final Throwable error = failure;
            if (task.cancelled) return;
            if (error == null && onSuccess != null) {
                callbacks.post(onSuccess::onSuccess);
            } else if (error != null && onError != null) {
                callbacks.post(() -> onError.onError(error));
            } else if (error != null) {
                error.printStackTrace();
            }
        });
        return task;
    }

    /** Copies the objects and the objects they link to into the store, updating rows of the same primary key. */
    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkInTransaction();
        List<E> managed = new ArrayList<>();
        IdentityHashMap<Object, Object> copied = new IdentityHashMap<>();
        for (E object : objects) {
            if (ObjectStore.info(object.getClass()).primaryKey == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            @SuppressWarnings("unchecked")
            E copy = (E) store.copyOrUpdate(object, copied);
            managed.add(copy);
        }
        return managed;
    }

    /** Runs on this instance's looper after a commit: live results with listeners are queried again. */
    void onStoreChanged() {
        if (closed) return;
        for (RealmResults<?> results : observedResults) {
            results.reload(OrderedCollectionChangeSet.State.UPDATE);
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final class AsyncTransaction implements RealmAsyncTask {
        volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
