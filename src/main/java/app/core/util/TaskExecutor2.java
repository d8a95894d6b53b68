/*
 * Because the core size is zero, tasks queue first and one thread drains them. Up to three threads
 * start only once the 2048-slot queue is full, after which new tasks are silently dropped, and
 * idle threads end after 60 seconds.
 */
package app.core.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor2 {
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(0, 3,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2048),
            new ThreadPoolExecutor.DiscardPolicy());
}
