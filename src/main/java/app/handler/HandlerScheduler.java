/*
 * Schedules runnables as Messages on a Handler's looper, optionally marked asynchronous. c posts
 * one runnable directly, while a() creates a worker that tags its messages with itself as token so
 * dispose() can cancel them all at once. Each scheduled task is wrapped in ScheduledRunnable,
 * which runs it, reports exceptions to oi.a_2.q and can be cancelled individually.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rh.t_2;

import app.disposables.d_2;

final class HandlerScheduler extends t_2 {
    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override public t_2.c_2 a() {
        return new HandlerWorker(handler, async);
    }

    @Override public uh.c_2 c(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // The runnable actually posted is whatever oi.a_2.s returns for the given one.
        run = oi.a_2.s(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // Setting the runnable as the message callback makes the Handler run it directly instead
        // of passing it to handleMessage.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }

        // toMillis truncates, so a delay of 500 microseconds becomes 0 ms and runs at the next
        // loop pass.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    private static final class ScheduledRunnable implements Runnable, uh.c_2 {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for d().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public boolean d() {
            return disposed;
        }

        @Override public void dispose() {
            // Removes only messages still queued; a run already in progress is not stopped.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                oi.a_2.q(t);
            }
        }
    }

    private static final class HandlerWorker extends t_2.c_2 {
        private final Handler handler;
        private final boolean async;

        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override public uh.c_2 c(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                // A disposed worker posts nothing and hands back d_2.a().
                return d_2.a();
            }

            run = oi.a_2.s(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return d_2.a();
            }

            return scheduled;
        }

        @Override public boolean d() {
            return disposed;
        }

        @Override public void dispose() {
            // The flag is set before removal, so a concurrent c() either sees it at the first
            // check or removes its own message at the recheck.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }
}
