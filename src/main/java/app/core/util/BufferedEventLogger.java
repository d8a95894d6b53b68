/*
 * Keeps every event in a memory store and copies a key's events to a persistent store only once
 * that key has been flushed. scheduleFlush posts a delayed handler message whose what is the key.
 * On the handler thread, flushKey copies the key's entry and events to disk and then adds the key
 * to sinkIds, so later record calls for that key write to both stores. Message what 0 is reserved
 * as a wake-up signal, so keys must be non-zero. completeEvent, recordErrorAt and endEvent cancel
 * any pending flush, wait for or run the flush, and then drop the key from sinkIds.
 */
package app.core.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * An EventRecorder that keeps every event in a memory store and forwards
 * events to a persistent store only for keys that have been flushed. A flush
 * is scheduled per key and runs on a handler thread after a configured delay.
 */
public class BufferedEventLogger implements EventRecorder {
    /**
     * Delay between scheduleFlush and the flush on the handler thread, read once from
     * MetricsConfig at construction.
     */
    private final long delayMillis;

    /**
     * Keys whose events are already on disk; synchronized because the handler thread adds to it
     * while caller threads read it and remove from it.
     */
    private final List<Integer> sinkIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * Key the handler thread is flushing right now, or 0 when it is idle; callers compare against
     * it to decide whether to wait.
     */
    private AtomicInteger currentKey = new AtomicInteger();

    private final MemoryEventStore memoryStore = new MemoryEventStore();
    private final PersistentEventStore diskStore = new PersistentEventStore();

    /**
     * Caller parked until the handler finishes its current message; volatile so the handler thread
     * sees the caller set it before parking.
     */
    private volatile Thread waitingThread;

    private Handler handler;

    public BufferedEventLogger() {
        this.delayMillis = MetricsConfig.getInstance().timeoutMillis;

        HandlerThread handlerThread = new HandlerThread(AppInfoHelper.getThreadName(StringLookup.decode("")));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A what-0 message is queued behind the running flush, so handling it means that
                // flush is done and the parked caller can resume.
                if (msg.what == 0) { // This means: Stop waiting
                    if (waitingThread != null) {
                        LockSupport.unpark(waitingThread);
                        waitingThread = null;
                    }

                    return false;
                }

                int key = msg.what;

                try {
                    // currentKey is set before flushing and reset to 0 in finally, so a waiter is
                    // released even when flushKey throws.
                    currentKey.set(key);
                    flushKey(key);
                    // The key is added only after its backlog is on disk, so records arriving
                    // during the flush stay memory-only and are not written twice.
                    sinkIds.add(key);
                } finally {
                    currentKey.set(0);
                    if (waitingThread != null) {
                        LockSupport.unpark(waitingThread);
                        waitingThread = null;
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void recordStart(int key) {
        memoryStore.recordStart(key);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordStart(key);
    }

    @Override
    public void recordValue(int key, int recordType, long timestamp) {
        memoryStore.recordValue(key, recordType, timestamp);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordValue(key, recordType, timestamp);
    }

    @Override
    public List<TrafficRecord> getEventsFor(int id) {
        return memoryStore.getEventsFor(id);
    }

    @Override
    public void scheduleFlush(int key) {
        // A later call with the same key queues a second message; waitForKey and endEvent remove
        // every pending message for the key.
        handler.sendEmptyMessageDelayed(key, this.delayMillis);
    }

    public final void waitForKey(int key) {
        // The pending delayed flush is cancelled first, so the key is flushed either here or by
        // the running handler, never twice.
        handler.removeMessages(key);
        if (currentKey.get() == key) {
            // Waits for the currentKey to become 0 which means we
            // have finished processing. Details of the waiting
            // approaches are pretty much irrelevant here
            waitingThread = Thread.currentThread();
            // The handler runs messages one at a time, so this wake message is handled only after
            // the flush of this key returns.
            handler.sendEmptyMessage(0);
            LockSupport.park();
        } else {
            // If we were not processing the key, we can flush it here too.
            flushKey(key);
        }
    }

    public final boolean isNotSinkId(int key) {
        return !sinkIds.contains(key);
    }

    @Override
    public void recordStrings(int key, long recordType, String eventName, String timestamp) {
        memoryStore.recordStrings(key, recordType, eventName, timestamp);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordStrings(key, recordType, eventName, timestamp);
    }

    private void flushKey(int key) {
        if (Logger.debugEnabled) {
            Logger.debug(this, StringLookup.decode(""), key);
        }

        // Order on disk is the entry, then recordEnd, then each buffered event, all taken from the
        // memory store at this moment.
        diskStore.addEntry(memoryStore.getEntry(key));
        List<TrafficRecord> events = memoryStore.getEventsFor(key);
        diskStore.recordEnd(key);
        for (final TrafficRecord e : events) {
            diskStore.addEvent(e);
        }
    }

    @Override
    public void recordIntPair(int key, int errorCode) {
        memoryStore.recordIntPair(key, errorCode);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordIntPair(key, errorCode);
    }

    @Override
    public void completeEvent(int key, long recordType) {
        memoryStore.completeEvent(key, recordType);
        // A key not yet flushed is flushed or awaited first, so the disk store has its backlog
        // before the completion is written.
        if (isNotSinkId(key)) {
            this.waitForKey(key);
        }

        diskStore.completeEvent(key, recordType);
        // The key leaves sinkIds once completed, so further records for it stay in memory only.
        sinkIds.remove(Integer.valueOf(key));
    }

    @Override
    public void clear() {
        memoryStore.clear();
        diskStore.clear();
    }

    @Override
    public DownloadTask getEntry(int id) {
        return memoryStore.getEntry(id);
    }

    @Override
    public void recordLong(int key, long recordType) {
        memoryStore.recordLong(key, recordType);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordLong(key, recordType);
    }

    @Override
    public boolean remove(int id) {
        // Removed from both stores; the result reflects only the memory store.
        diskStore.remove(id);

        return memoryStore.remove(id);
    }

    @Override
    public void recordTiming(int key, String name, long value, long unit, int count) {
        memoryStore.recordTiming(key, name, value, unit, count);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordTiming(key, name, value, unit, count);
    }

    @Override
    public void endEvent(int key, long recordType) {
        // Unlike completeEvent, an unflushed key that is not being flushed now gets no disk write
        // at all; only its pending flush is cancelled.
        memoryStore.endEvent(key, recordType);
        if (isNotSinkId(key)) {
            handler.removeMessages(key);
            if (currentKey.get() == key) { // We ensure the records are written to diskStore
                waitingThread = Thread.currentThread();
                handler.sendEmptyMessage(0);
                LockSupport.park();
                // The disk write happens only after the handler has finished copying this key's
                // backlog.
                diskStore.endEvent(key, recordType);
            }
        } else {
            diskStore.endEvent(key, recordType);
        }

        sinkIds.remove(Integer.valueOf(key));
    }

    @Override
    public void recordEnd(int key) {
        memoryStore.recordEnd(key);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordEnd(key);
    }

    @Override
    public void addEvent(TrafficRecord event) {
        memoryStore.addEvent(event);
        if (isNotSinkId(event.getUid())) {
            return;
        }

        diskStore.addEvent(event);
    }

    @Override
    public EventRecorder.TaskListenerDao snapshot() {
        // The snapshot is built from the memory store's maps, so it includes keys that were never
        // flushed.
        return diskStore.buildSnapshot(memoryStore.entries, memoryStore.events);
    }

    @Override
    public void recordError(int key, Throwable error) {
        memoryStore.recordError(key, error);
        if (isNotSinkId(key)) {
            return;
        }

        diskStore.recordError(key, error);
    }

    @Override
    public void addEntry(DownloadTask trackingEntry) {
        memoryStore.addEntry(trackingEntry);
        if (isNotSinkId(trackingEntry.getId())) {
            return;
        }

        diskStore.addEntry(trackingEntry);
    }

    @Override
    public void recordErrorAt(int key, Throwable error, long recordType) {
        memoryStore.recordErrorAt(key, error, recordType);
        if (isNotSinkId(key)) {
            // We will persist in this case - so we make sure the events are not lost.
            this.waitForKey(key);
        }

        diskStore.recordErrorAt(key, error, recordType);
        sinkIds.remove(Integer.valueOf(key));
    }
}
