/*
 * Creates three process-wide fixed-size pools in a static initializer: five network threads, two
 * priority threads and three background threads, each built by NamedThreadFactory. Core and
 * maximum sizes match and the queues are effectively unbounded, so extra tasks wait in the queue
 * instead of starting new threads. Core threads may time out, so an idle pool drops to zero
 * threads after five seconds and creates them again on demand.
 */
package app.core.util;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局回收线程池工具类 支持线程重命名，优先级设置，线程池空闲时自动回收
 * 此类线程池为自动托管线程池类，启动空闲回收机制，在无任务执行时会自动回收
 */
public class ThreadPools {

    /**
     * 5个线程的线程池
     */
    public static final ThreadPoolExecutor networkExecutor;

    /**
     * 优先级调度线程池，优先处理优先级高的任务
     */
    public static final ThreadPoolExecutor priorityExecutor;

    /**
     * 后台任务线程池
     */
    public static final ThreadPoolExecutor backgroundExecutor;

    static {
        /**
         * 5个线程的线程池
         */
        {
            int threadNum = 5;
            networkExecutor = new ThreadPoolExecutor(threadNum,  //核心线程数
                    threadNum,  //最大线程数
                    5,  //空闲超时
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),  //任务等待队列
                    (new NamedThreadFactory(StringLookup.decode(""), 8)));  //自定义线程
        }

        /**
         * 优先级线程池
         */
        {
            int threadNum = 2;
            // PriorityBlockingQueue orders tasks by natural ordering, so tasks given to this pool
            // must be Comparable; otherwise queuing them throws ClassCastException.
            priorityExecutor = new ThreadPoolExecutor(threadNum,
                    threadNum,
                    5,
                    TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(),
                    (new NamedThreadFactory(StringLookup.decode(""), 3)));
        }

        /**
         * 后台任务线程池
         */
        {
            int threadNum = 3;
            backgroundExecutor = new ThreadPoolExecutor(threadNum,
                    threadNum,
                    5,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),
                    (new NamedThreadFactory(StringLookup.decode(""), 3)));
        }

        new ThreadPoolInitializer();

        //设置核心线程也受超时设置
        priorityExecutor.allowCoreThreadTimeOut(true);
        // allowCoreThreadTimeOut needs a positive keep-alive, which the five seconds provide;
        // without these calls the pools would keep all their threads alive.
        networkExecutor.allowCoreThreadTimeOut(true);
        backgroundExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * 自定义线程工厂
     */
    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Per-factory counter that starts at 1 and is appended to each new thread's name.
         */
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public final Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, StringLookup.decode("") + namePrefix + threadCount.getAndIncrement());
            thread.setDaemon(false);
            // Thread.setPriority accepts 1 to 10 and throws IllegalArgumentException otherwise;
            // the pools pass 8 and 3.
            thread.setPriority(priority);
            return thread;
        }
    }

}
