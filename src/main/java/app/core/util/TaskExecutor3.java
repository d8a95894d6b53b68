/*
 * Provides one lazily created shared thread pool. execute2 hands tasks to it, and getExecutor
 * builds it on first use under the class lock, checking for null both before and after taking the
 * lock.
 */
package app.core.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor3 {

    public static ThreadPoolExecutor executor;
    public static int maxPoolSize = 32;

    static {
        StringLookup.decode("");
        try {
            if (executor != null) {
                executor.allowCoreThreadTimeOut(true);
            }
        } catch (Throwable t) {
            AppLog.logException(t);
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (TaskExecutor3.class) {
                if (executor == null) {
                    // Four core threads, up to maxPoolSize threads, a two-second idle keep-alive
                    // and an unbounded task queue.
                    executor = new ThreadPoolExecutor(4, maxPoolSize,
                            2, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(),
                            new ThreadFactory() {
                                // Numbering starts at 1, so the first thread's name ends in 1 and
                                // the second's in 2; each thread creation also logs a warning.
                                private final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    AppLog.logWarning(StringLookup.decode(""), StringLookup.decode(""));
                                    return new Thread(r, StringLookup.decode("") + threadCounter.getAndIncrement());
                                }
                            });
                    // Because core timeout is allowed, even the four core threads exit after two
                    // idle seconds, so an idle pool can shrink to no threads.
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * 提交到线程池执行
     */
    public static void execute2(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
