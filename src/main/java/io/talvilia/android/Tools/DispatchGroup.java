/*
 * Counts outstanding tasks: enter raises the count, leave lowers it, and the task given to notify
 * runs whenever the count is zero or below. Every change happens under the object's lock, and the
 * task also runs while that lock is held.
 */
package io.talvilia.android.Tools;

import android.util.Log;

public class DispatchGroup {
    private int count;
    private boolean logEnabled;
    private Runnable notifyTask;

    public DispatchGroup() {
        count = 0;
        logEnabled = false;
    }

    /**
     * Called only from inside the synchronized blocks. The task stays registered, so it runs again
     * on each later leave that ends at zero or below; for example, notify, enter, leave, leave
     * runs it at 0 and again at -1.
     */
    private void notifyIfIdle() {
        if (count <= 0 && notifyTask != null) {
            if (logEnabled) Log.d("DispatchGroup","Notify, count = " + count);
            notifyTask.run();
        }
    }

    public void enter() {
        synchronized (this) {
            ++count;
            if (logEnabled) Log.d("DispatchGroup","Enter, count = " + count);
        }
    }

    public void leave() {
        synchronized (this) {
            --count;
            if (logEnabled) Log.d("DispatchGroup","Leave, count = " + count);
            notifyIfIdle();
        }
    }

    /**
     * If the count is already zero or below, doTask runs at once inside this call.
     */
    public void notify(Runnable doTask) {
        synchronized (this) {
            notifyTask = doTask;
            notifyIfIdle();
        }
    }
}
