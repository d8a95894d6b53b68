/*
 * Holds the app-wide executors, built once in the static INSTANCE: a worker pool, a single-thread
 * scheduler and a "main" executor. The worker pool is a cached thread pool, or one from
 * AsyncExecutors when a system property marks a particular runtime. The main executor runs tasks
 * inline on the calling thread. It counts nesting per thread and hands work to the worker pool
 * past a depth of 15, so chains of tasks that execute each other cannot grow the stack without
 * limit.
 */
package app.core.util;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutors {
   public static final AppExecutors INSTANCE = new AppExecutors();
   public final ExecutorService workerPool;
   public final ScheduledExecutorService scheduledPool;
   public final Executor mainExecutor;

   public AppExecutors() {
      if (!isSpecialRuntime()) {
         this.workerPool = Executors.newCachedThreadPool();
      } else {
         this.workerPool = AsyncExecutors.newThreadPool();
      }

      this.scheduledPool = Executors.newSingleThreadScheduledExecutor();
      this.mainExecutor = new AppExecutors.DepthLimitedExecutor();
   }

   public static ExecutorService getWorkerPool() {
      return INSTANCE.workerPool;
   }

   /**
    * Reads the system property named by a decoded key. It returns false when the property is
    * unset; otherwise it lowercases the value with Locale.US and checks for a decoded marker.
    */
   public static boolean isSpecialRuntime() {
      String key = StringLookup.decode("");
      String runtime = System.getProperty(key);
      if (runtime == null) {
         return false;
      } else {
         String marker = StringLookup.decode("");
         return runtime.toLowerCase(Locale.US).contains(marker);
      }
   }

   public static Executor getMainExecutor() {
      return INSTANCE.mainExecutor;
   }

   public static ScheduledExecutorService getScheduledPool() {
      return INSTANCE.scheduledPool;
   }

   /**
    * Runs tasks on the calling thread; once nesting on one thread gets deeper than 15,
    * hands the task to the worker pool instead.
    */
   public static class DepthLimitedExecutor implements Executor {
      /**
       * Per-thread nesting count of execute calls; it stays null while no execute is active on
       * that thread.
       */
      public ThreadLocal<Integer> depth;

      public DepthLimitedExecutor() {
         this.depth = new ThreadLocal<>();
      }

      public final int incrementDepth() {
         Integer d = (Integer)this.depth.get();
         if (d == null) {
            d = 0;
         }

         int depth = d + 1;
         this.depth.set(depth);
         return depth;
      }

      public final int decrementDepth() {
         Integer d = (Integer)this.depth.get();
         if (d == null) {
            d = 0;
         }

         int depth = d - 1;
         if (depth == 0) {
            // Removing the entry at zero leaves idle threads holding no ThreadLocal value.
            this.depth.remove();
         } else {
            this.depth.set(depth);
         }

         return depth;
      }

      @Override
      public void execute(Runnable command) {
         // A task that re-executes itself runs inline for calls 1 to 15; the 16th goes to the
         // worker pool and returns at once, so the stack unwinds. The finally block restores the
         // count even when the command throws.
         int depth = this.incrementDepth();

         try {
            if (depth > 15) {
               AppExecutors.getWorkerPool().execute(command);
            } else {
               command.run();
            }
         } finally {
            this.decrementDepth();
         }

      }
   }
}
