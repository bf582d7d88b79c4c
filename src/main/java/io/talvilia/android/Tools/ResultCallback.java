/*
 * Subclasses must handle success; errors are ignored unless onError is overridden.
 */
package io.talvilia.android.Tools;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(Throwable t){
    }
}
