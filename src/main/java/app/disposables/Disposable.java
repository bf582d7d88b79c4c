package app.disposables;

/** A resource that can be disposed.
 */
public interface Disposable {
    /**
     * @return {@code true} if this resource has been disposed.
     */
    boolean isDisposed();

    /**
     * Disposes the resources held by this Disposable.
     */
    void dispose();
}
