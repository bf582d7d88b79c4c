/*
 * Implements SyncLock by forwarding lock and unlock to a wrapped Lock, which is a new
 * ReentrantLock unless one is given.
 */
package app.sync

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(protected val lock: Lock = ReentrantLock()) : SyncLock {
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
}
