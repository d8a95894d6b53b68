/*
 * Supplies two kinds of executors. One shared executor posts every task to the main thread's
 * Looper. newThreadPool builds fresh pools sized from the processor count. On Gingerbread and
 * later, idle pool threads, core ones included, end after one second.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {
    public static final AsyncExecutors INSTANCE = new AsyncExecutors();

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 processors, the core size is 5 and the maximum size is 9.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public final Executor mainExecutor = new MainThreadExecutor();

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

    public static ExecutorService newThreadPool() {
        // The queue has no bound, so once the core threads are busy new tasks wait in the queue.
        // Threads beyond CORE_POOL_SIZE are therefore not created.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        setCoreThreadTimeOut(executor, true);
        return executor;
    }

    public static class MainThreadExecutor implements Executor {
        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable r) {
            // Posting always defers the task, even when execute is called on the main thread. The
            // Runnable then runs later on the main thread, in posting order.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    @SuppressLint("NewApi")
    public static void setCoreThreadTimeOut(final ThreadPoolExecutor executor, boolean value) {
        // Below Gingerbread the call is skipped, so core threads stay alive while idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            executor.allowCoreThreadTimeOut(value);
        }
    }
}
