/*
 * Factory methods for ThreadPoolExecutors whose threads are named from a tag through
 * NamedThreadFactory. The fixed pool queues work in an unbounded LinkedBlockingQueue and lets even
 * its core threads expire after 15 idle seconds. The cached pool hands each task straight to a
 * thread through a SynchronousQueue and has no practical thread limit.
 */
package app.core.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ThreadPools2 {

    public static ThreadPoolExecutor newFixedPool(int count, String name) {
        // Because core and maximum size are both count, the pool never grows past count threads;
        // extra tasks wait in the unbounded queue.
        return newPool(count, new LinkedBlockingQueue<>(), name);
    }

    public static ThreadPoolExecutor newCachedPool(String name) {
        // With core size 0 and a SynchronousQueue, each task that finds no idle thread starts a
        // new one, and idle threads end after 15 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                15L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(name));
    }

    /**
     * 创建线程池
     *
     * @param count 线程数量
     * @param queue 任务队列
     * @param name  线程名前缀
     * @return 线程池
     */
    public static ThreadPoolExecutor newPool(int count, LinkedBlockingQueue<Runnable> queue, String name) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                count,
                count,
                15L, TimeUnit.SECONDS,
                queue, new NamedThreadFactory(name));
        // Without this call the count core threads would stay alive until shutdown; with it, an
        // idle pool shrinks to zero threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }


    public static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        /**
         * The counter belongs to each factory, so thread names run prefix1, prefix2 and so on
         * separately for each pool.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;


        public NamedThreadFactory(String tag) {
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = AppInfoHelper.normalizePrefix(tag);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the choice to the VM. A new thread inherits daemon status and
            // priority from the thread that creates it, so both are reset to non-daemon and normal
            // priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
