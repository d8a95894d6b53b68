/*
 * Holds one tick Runnable per id in running, each posted on a main-thread Handler. Every tick
 * recomputes the remaining time from a fixed deadline rather than counting ticks, so a late tick
 * does not add drift. cancel removes both the pending callback and the map entry.
 */
package app.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 主线程定时任务：每隔 task.getCount() 毫秒以剩余毫秒数回调 skipTo，到时回调 process。
 * 同一 id（task.getFlags()）只保留最新的一个任务。
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> running = new SparseArray<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(final CountDownTimerCompat task) {
        cancel(task.getFlags());
        // The deadline is on the uptime clock, which stops during deep sleep, so time asleep does
        // not count toward the offset.
        final long end = SystemClock.uptimeMillis() + task.getOffset();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long left = end - SystemClock.uptimeMillis();
                if (left <= 0) {
                    // The entry is removed before process() runs, so process may schedule a new
                    // task under the same id without that task being dropped.
                    running.remove(task.getFlags());
                    task.process();
                    return;
                }
                task.skipTo(left);
                // The delay is at least 1 ms and never runs past the deadline. Example: offset
                // 2500 and count 1000 give skipTo(2500), skipTo(1500) and skipTo(500), then
                // process after 500 more ms.
                handler.postDelayed(this, Math.min(Math.max(task.getCount(), 1), left));
            }
        };
        running.put(task.getFlags(), tick);
        handler.post(tick);
    }

    public void cancel(int id) {
        Runnable tick = running.get(id);
        if (tick != null) {
            handler.removeCallbacks(tick);
            running.remove(id);
        }
    }
}
