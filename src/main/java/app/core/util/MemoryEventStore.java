/*
 * Keeps download tasks and their per-connection traffic records in two SparseArrays keyed by task
 * id, and writes nothing anywhere else. A task must first be added with addEntry. Until then the
 * record methods find no entry and change nothing. Each record method also stores its own status
 * code next to the values it writes. The instance lock guards both arrays. snapshot returns a view
 * that iterates over a copy of the tasks and sends removals and re-keying back through the same
 * lock.
 */
package app.core.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 只在内存中保存的下载任务记录
 */
public class MemoryEventStore implements EventRecorder {
    public final SparseArray<DownloadTask> entries = new SparseArray<>();
    public final SparseArray<List<TrafficRecord>> events = new SparseArray<>();

    /**
     * Does nothing, and scheduleFlush below is empty too, because no state exists outside the two
     * arrays.
     */
    @Override
    public void recordStart(int id) {
    }

    @Override
    public void scheduleFlush(int id) {
    }

    @Override
    public synchronized DownloadTask getEntry(int id) {
        return entries.get(id);
    }

    @Override
    public synchronized List<TrafficRecord> getEventsFor(int id) {
        // Returns a new list, so callers can iterate it while addEvent keeps changing the stored
        // one. An id with no records gives an empty list, never null.
        List<TrafficRecord> list = new ArrayList<>();
        List<TrafficRecord> stored = events.get(id);
        if (stored != null) {
            list.addAll(stored);
        }
        return list;
    }

    @Override
    public synchronized void recordValue(int id, int index, long currentOffset) {
        // Sets the bytes on the first stored record whose network type equals index. Nothing
        // happens when the id has no records or no record matches.
        List<TrafficRecord> stored = events.get(id);
        if (stored == null) {
            return;
        }
        for (TrafficRecord record : stored) {
            if (record.getNetworkType() == index) {
                record.setBytes(currentOffset);
                return;
            }
        }
    }

    @Override
    public synchronized void addEvent(TrafficRecord connection) {
        // Records are grouped by the record's own uid, and the list is created on first use.
        // Nothing is deduplicated, so adding the same record twice stores it twice.
        List<TrafficRecord> stored = events.get(connection.getUid());
        if (stored == null) {
            stored = new ArrayList<>();
            events.put(connection.getUid(), stored);
        }
        stored.add(connection);
    }

    @Override
    public synchronized void recordEnd(int id) {
        // Drops every traffic record for the id but keeps its task entry.
        events.remove(id);
    }

    @Override
    public synchronized void addEntry(DownloadTask task) {
        entries.put(task.getId(), task);
    }

    @Override
    public synchronized boolean remove(int id) {
        // Checks for the entry before removing it. For example, remove(7) on an id that was never
        // added returns false and changes nothing.
        boolean had = entries.get(id) != null;
        entries.remove(id);
        return had;
    }

    @Override
    public synchronized void clear() {
        entries.clear();
        events.clear();
    }

    @Override
    public void recordTiming(int id, String url, long soFar, long total, int connectionCount) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            // Status codes per method: 1 here, 2 in recordStrings, 3 in recordLong, 5 in
            // recordError, -1 in recordErrorAt, -2 in endEvent. Each one is skipped when the id
            // has no entry.
            task.status = 1;
            task.url = url;
            task.soFar = soFar;
            task.total = total;
            task.connectionCount = connectionCount;
        }
    }

    @Override
    public void recordStrings(int id, long total, String etag, String fileName) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.status = 2;
            task.total = total;
            task.etag = etag;
            task.fileName = fileName;
        }
    }

    @Override
    public void recordLong(int id, long soFar) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.status = 3;
            task.soFar = soFar;
        }
    }

    @Override
    public void recordError(int id, Throwable error) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.status = 5;
            // errMsg keeps the throwable's toString text, which is its class name plus its
            // message.
            task.errMsg = error.toString();
        }
    }

    @Override
    public void recordErrorAt(int id, Throwable error, long soFar) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.status = -1;
            task.errMsg = error.toString();
            task.soFar = soFar;
        }
    }

    @Override
    public void completeEvent(int id, long total) {
        // A completed task is removed outright instead of getting a status. The total is not used,
        // and the task's traffic records stay until recordEnd.
        remove(id);
    }

    @Override
    public void endEvent(int id, long soFar) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.status = -2;
            task.soFar = soFar;
        }
    }

    @Override
    public void recordIntPair(int id, int connectionCount) {
        DownloadTask task = getEntry(id);
        if (task != null) {
            task.connectionCount = connectionCount;
        }
    }

    @Override
    public TaskListenerDao snapshot() {
        // The view is backed by this store. onTaskRemoved drops both the entry and its records,
        // onTypeChanged re-keys a task whose id changed, and onTaskKept and commit do nothing.
        return new TaskListenerDao() {
            @Override
            public Iterator<DownloadTask> iterator() {
                List<DownloadTask> all = new ArrayList<>();
                // Copies the tasks while holding the store's lock, so the returned iterator is not
                // affected by later adds or removals.
                synchronized (MemoryEventStore.this) {
                    for (int i = 0; i < entries.size(); i++) {
                        all.add(entries.valueAt(i));
                    }
                }
                return all.iterator();
            }

            @Override
            public void onTaskRemoved(DownloadTask task) {
                remove(task.getId());
                recordEnd(task.getId());
            }

            @Override
            public void onTypeChanged(int oldId, DownloadTask task) {
                synchronized (MemoryEventStore.this) {
                    // Both steps run under one lock, so no reader can see the task under both ids
                    // or under neither.
                    entries.remove(oldId);
                    entries.put(task.getId(), task);
                }
            }

            @Override
            public void onTaskKept(DownloadTask task) {
            }

            @Override
            public void commit() {
            }
        };
    }
}
