package app.handler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

import rh.t_2;

/**
 * Static factory methods for creating schedulers which post to a {@link Handler}.
 */
public final class HandlerSchedulers {

    private static final t_2 mainScheduler = sh.a_2.d(new Callable<t_2>() {
        @Override public t_2 call() throws Exception {
            return MainHolder.mainScheduler;
        }
    });

    /**
     * Create a scheduler which uses {@code looper} to execute actions with synchronous messaging.
     *
     * @throws NullPointerException if {@code looper} is null.
     */
    public static t_2 fromLooper(Looper looper) {
        return createScheduler(looper, false);
    }

    /**
     * Create a scheduler which uses {@code looper} to execute actions.
     *
     * @param async If true and the current API is 16+, messages will be delivered asynchronously.
     *              This parameter is ignored on older API versions and when asynchronous
     *              messages are not available at runtime.
     *
     * @throws NullPointerException if {@code looper} is null.
     */
    public static t_2 createScheduler(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");

        // setAsynchronous does not exist before API 16, so the flag is dropped rather than failing
        // at send time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Confirm that the method is available at runtime.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            message.recycle();
        }
        return new HandlerScheduler(new Handler(looper), async);
    }

    /**
     * Returns a scheduler which executes actions on the Android UI thread.
     */
    public static t_2 mainThread() {
        return sh.a_2.e(mainScheduler);
    }

    /**
     * Holder class: the main-looper Handler is built only when this class is first touched, i.e.
     * when the Callable above runs.
     */
    private static final class MainHolder {
        static final t_2 mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
