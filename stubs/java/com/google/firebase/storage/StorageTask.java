// Stand-in for Cloud Storage for Firebase's StorageTask (not served here): a Task of the served
// play-services-tasks with progress listeners; listeners run on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Hands every Task call to the task of source and returns this for chaining; progressListeners are
 * only collected here, and unlike Firebase's StorageTask there is no cancel, pause, resume or
 * snapshot access.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    private Task<ResultT> inner() {
        return source.getTask();
    }

    @Override public boolean isComplete() { return inner().isComplete(); }
    @Override public boolean isSuccessful() { return inner().isSuccessful(); }
    @Override public boolean isCanceled() { return inner().isCanceled(); }
    @Override public ResultT getResult() { return inner().getResult(); }
    @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return inner().getResult(type); }
    @Override public Exception getException() { return inner().getException(); }

    @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { inner().addOnSuccessListener(l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { inner().addOnSuccessListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { inner().addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { inner().addOnFailureListener(l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { inner().addOnFailureListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { inner().addOnFailureListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) { inner().addOnCompleteListener(l); return this; }

    @Override
    public <C> Task<C> continueWith(Continuation<ResultT, C> continuation) {
        return inner().continueWith(continuation);
    }

    @Override
    public <C> Task<C> continueWithTask(Continuation<ResultT, Task<C>> continuation) {
        return inner().continueWithTask(continuation);
    }
}
