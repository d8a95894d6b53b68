/*
 * Keeps download tasks and their per-connection traffic rows in two SQLite tables opened lazily
 * through DatabaseHelper, and writes every change straight to the database. Task rows are keyed by
 * DownloadTask.ID, and each record method rewrites a few columns of that row plus a fixed STATUS
 * code. Connection rows are keyed by task id in KEY_UID and by KEY_NETWORK_TYPE. buildSnapshot
 * reads the task table once and returns a TaskListenerDao whose callbacks delete tasks, re-key
 * them or hand kept tasks back to in-memory maps.
 */
package app.core.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保存在数据库（DatabaseHelper）中的下载任务记录
 */
public class PersistentEventStore implements EventRecorder {
    public static final String TASK_TABLE = "downloadTask";
    public static final String CONNECTION_TABLE = "downloadConnection";
    /**
     * Public and settable, but db() only opens a database while it is null.
     */
    public SQLiteDatabase db;

    /**
     * Synchronized so concurrent first calls open the helper only once; the handle is never closed
     * in this class.
     */
    public synchronized SQLiteDatabase db() {
        if (db == null) {
            db = new DatabaseHelper(AppContextUtil.getAppContext()).getWritableDatabase();
        }
        return db;
    }

    private void update(int id, ContentValues values) {
        // Updating an id with no row changes nothing and raises no error.
        db().update(TASK_TABLE, values, DownloadTask.ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Both hooks do nothing: no write in this class is deferred, so there is nothing to start or
     * flush.
     */
    @Override
    public void recordStart(int id) {
    }

    @Override
    public void scheduleFlush(int id) {
    }

    @Override
    public DownloadTask getEntry(int id) {
        // The cursor is closed by try-with-resources; a missing id returns null.
        try (Cursor c = db().query(TASK_TABLE, null, DownloadTask.ID + " = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToNext() ? DownloadTask.fromCursor(c) : null;
        }
    }

    @Override
    public List<TrafficRecord> getEventsFor(int id) {
        List<TrafficRecord> list = new ArrayList<>();
        // KEY_UID holds the task id, so this collects every connection row of one task;
        // getColumnIndexOrThrow fails fast if a column is missing.
        try (Cursor c = db().query(CONNECTION_TABLE, null, TrafficRecord.KEY_UID + " = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            while (c.moveToNext()) {
                TrafficRecord record = new TrafficRecord();
                record.setUid(id);
                record.setNetworkType(c.getInt(c.getColumnIndexOrThrow(TrafficRecord.KEY_NETWORK_TYPE)));
                record.setStartTime(c.getLong(c.getColumnIndexOrThrow(TrafficRecord.KEY_START_TIME)));
                record.setEndTime(c.getLong(c.getColumnIndexOrThrow(TrafficRecord.KEY_END_TIME)));
                record.setBytes(c.getLong(c.getColumnIndexOrThrow(TrafficRecord.KEY_BYTES)));
                list.add(record);
            }
        }
        return list;
    }

    @Override
    public void recordValue(int id, int index, long currentOffset) {
        ContentValues values = new ContentValues();
        values.put(TrafficRecord.KEY_BYTES, currentOffset);
        // index picks the row by its KEY_NETWORK_TYPE value. Only KEY_BYTES is overwritten, and
        // nothing happens when no row matches.
        db().update(CONNECTION_TABLE, values, TrafficRecord.KEY_UID + " = ? AND " + TrafficRecord.KEY_NETWORK_TYPE + " = ?",
                new String[]{String.valueOf(id), String.valueOf(index)});
    }

    @Override
    public void addEvent(TrafficRecord connection) {
        db().insert(CONNECTION_TABLE, null, connection.toContentValues());
    }

    @Override
    public void recordEnd(int id) {
        // Deletes only the connection rows; the task row stays until remove.
        db().delete(CONNECTION_TABLE, TrafficRecord.KEY_UID + " = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public void addEntry(DownloadTask task) {
        db().insert(TASK_TABLE, null, task.toContentValues());
    }

    @Override
    public boolean remove(int id) {
        // True only when a row was actually deleted.
        return db().delete(TASK_TABLE, DownloadTask.ID + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    public void clear() {
        // Empties both tables in two separate statements.
        db().delete(TASK_TABLE, null, null);
        db().delete(CONNECTION_TABLE, null, null);
    }

    @Override
    public void recordTiming(int id, String url, long soFar, long total, int connectionCount) {
        ContentValues values = new ContentValues();
        // Example: recordTiming(7, url, 100, 1000, 3) sets row 7 to status 1, sofar 100, total
        // 1000 and connection count 3, replacing its url as well.
        values.put(DownloadTask.STATUS, 1);
        values.put(DownloadTask.URL, url);
        values.put(DownloadTask.SOFAR, soFar);
        values.put(DownloadTask.TOTAL, total);
        values.put(DownloadTask.CONNECTION_COUNT, connectionCount);
        update(id, values);
    }

    @Override
    public void recordStrings(int id, long total, String etag, String fileName) {
        ContentValues values = new ContentValues();
        // Status 2 with total, etag and file name. A null etag or file name is stored as NULL. The
        // other writers use status 3 in recordLong, 5 in recordError, -1 in recordErrorAt and -2
        // in endEvent.
        values.put(DownloadTask.STATUS, 2);
        values.put(DownloadTask.TOTAL, total);
        values.put(DownloadTask.ETAG, etag);
        values.put(DownloadTask.FILENAME, fileName);
        update(id, values);
    }

    @Override
    public void recordLong(int id, long soFar) {
        ContentValues values = new ContentValues();
        values.put(DownloadTask.STATUS, 3);
        values.put(DownloadTask.SOFAR, soFar);
        update(id, values);
    }

    @Override
    public void recordError(int id, Throwable error) {
        ContentValues values = new ContentValues();
        values.put(DownloadTask.STATUS, 5);
        // error must be non-null, since its toString is stored as the message.
        values.put(DownloadTask.ERR_MSG, error.toString());
        update(id, values);
    }

    @Override
    public void recordErrorAt(int id, Throwable error, long soFar) {
        ContentValues values = new ContentValues();
        values.put(DownloadTask.STATUS, -1);
        values.put(DownloadTask.ERR_MSG, error.toString());
        values.put(DownloadTask.SOFAR, soFar);
        update(id, values);
    }

    @Override
    public void completeEvent(int id, long total) {
        // A finished task's row is deleted rather than updated, and total is not used; its
        // connection rows remain until recordEnd.
        remove(id);
    }

    @Override
    public void endEvent(int id, long soFar) {
        ContentValues values = new ContentValues();
        values.put(DownloadTask.STATUS, -2);
        values.put(DownloadTask.SOFAR, soFar);
        update(id, values);
    }

    @Override
    public void recordIntPair(int id, int connectionCount) {
        ContentValues values = new ContentValues();
        // Changes only the connection count and leaves the status as it was.
        values.put(DownloadTask.CONNECTION_COUNT, connectionCount);
        update(id, values);
    }

    @Override
    public TaskListenerDao snapshot() {
        // With no maps, kept tasks are simply dropped from memory after the walk.
        return buildSnapshot(null, null);
    }

    /** 读出库中的任务；保留下来的任务连同分段连接放回内存表 */
    public TaskListenerDao buildSnapshot(final SparseArray<DownloadTask> entries, final SparseArray<List<TrafficRecord>> events) {
        final List<DownloadTask> tasks = new ArrayList<>();
        // All rows are read into a list before the listener exists, so the cursor is already
        // closed while callers iterate and delete.
        try (Cursor c = db().query(TASK_TABLE, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                tasks.add(DownloadTask.fromCursor(c));
            }
        }
        return new TaskListenerDao() {
            @Override
            public Iterator<DownloadTask> iterator() {
                return tasks.iterator();
            }

            @Override
            public void onTaskRemoved(DownloadTask task) {
                // Removes the task row and then its connection rows.
                remove(task.getId());
                recordEnd(task.getId());
            }

            @Override
            public void onTypeChanged(int oldId, DownloadTask task) {
                ContentValues values = new ContentValues();
                // Re-keys the task row from oldId to the task's current id; connection rows keep
                // their old KEY_UID.
                values.put(DownloadTask.ID, task.getId());
                update(oldId, values);
            }

            @Override
            public void onTaskKept(DownloadTask task) {
                if (entries != null) {
                    entries.put(task.getId(), task);
                }
                if (events != null) {
                    // Connection rows are loaded for each kept task at this point, one query each.
                    events.put(task.getId(), getEventsFor(task.getId()));
                }
            }

            // Nothing to commit, since every callback has already written to the database.
            @Override
            public void commit() {
            }
        };
    }
}
