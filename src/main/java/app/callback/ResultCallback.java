/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package app.callback;

public interface ResultCallback<T> {
    void accept(T t);
}
