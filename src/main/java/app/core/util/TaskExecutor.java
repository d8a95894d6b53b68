/*
 * Process-wide task runner: a lazily created singleton wraps one ThreadPoolExecutor sized from the
 * CPU count and forwards non-null runnables to it.
 */
package app.core.util;

import android.annotation.SuppressLint;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ThreadPoolExecutor executor;

    public TaskExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first used, and JVM class initialization
     * makes that creation thread-safe.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final TaskExecutor INSTANCE = new TaskExecutor();
        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public final ThreadPoolExecutor createExecutor(){
        // Example: 8 processors give 7, clamped to 4 cores; 2 processors give 1, raised to 2 cores
        // with a max of 3. The queue is unbounded, so threads beyond the core count are never
        // started.
        int coreSize = Runtime.getRuntime().availableProcessors() - 1;
        coreSize = Math.max(2, Math.min(coreSize, 4));
        int maxSize = coreSize;
        maxSize = maxSize < 3 ? 3 : maxSize;
        return new ThreadPoolExecutor(coreSize, maxSize, 5L, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
