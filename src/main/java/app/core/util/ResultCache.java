/*
 * fetchWithCache first looks up the slot under the map's lock and returns a kept value that is
 * unexpired and accepted. Otherwise it reads outside the lock, either on WORKER with a time limit
 * or on the caller's thread, and then stores the result. All slots share one static map, guarded
 * by synchronizing on the map itself.
 */
package app.core.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Device facts that are slow to read, kept for a while in numbered slots. A value is read again when
 * its slot expired or holds a value of the wrong kind; a slow reader runs on a worker with a time limit.
 */
public final class ResultCache {

    public interface Mapper<A, B> {
        B map(A data);
    }

    public static final class Entry {
        public final Object value;
        public final long expiresAt;

        public Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    public static final Map<Integer, Entry> SLOTS = new HashMap<>();
    public static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static Context toAppContext(Context context) {
        // Falls back to the given context, which may be null, when no application context is
        // available.
        if (context == null || context.getApplicationContext() == null) {
            return context;
        }
        return context.getApplicationContext();
    }

    /**
     * @param slot         the value's slot
     * @param keep         how long a read value stays, in {@code keepUnit}
     * @param accepts      whether a kept value is of the expected kind
     * @param reader       reads the value
     * @param onWorker     read on a worker thread, waiting at most {@code limit} {@code limitUnit}
     * @param keepEmpty    keep a null result too
     * @return the value, or null when it could not be read in time
     */
    @SuppressWarnings("unchecked")
    public static <T> T fetchWithCache(int slot, long keep, TimeUnit keepUnit, Mapper<Object, Boolean> accepts,
                                       Callable<T> reader, boolean onWorker, long limit, TimeUnit limitUnit,
                                       TraceSession session, boolean keepEmpty) {
        long now = System.currentTimeMillis();
        synchronized (SLOTS) {
            Entry entry = SLOTS.get(slot);
            // A kept null is returned only when accepts maps null to true. A null answer from
            // accepts counts as a miss.
            if (entry != null && entry.expiresAt > now && Boolean.TRUE.equals(accepts.map(entry.value))) {
                return (T) entry.value;
            }
        }
        T value;
        // The lock is not held while reading, so two callers that miss the same slot may both read
        // it, and the later store wins.
        try {
            if (onWorker) {
                Future<T> future = WORKER.submit(reader);
                // On timeout the task is not cancelled; its result is dropped and null is
                // returned.
                value = future.get(limit, limitUnit);
            } else {
                value = reader.call();
            }
        } catch (Throwable t) {
            EventReporter.logException(session, "", "", t);
            // Failures are not stored, so the next call reads again.
            return null;
        }
        if (value != null || keepEmpty) {
            synchronized (SLOTS) {
                // Expiry counts from before the read, so a slow read shortens how long the value
                // stays. For example, keep of 5 minutes gives now + 300000 ms.
                SLOTS.put(slot, new Entry(value, now + keepUnit.toMillis(keep)));
            }
        }
        return value;
    }
}
