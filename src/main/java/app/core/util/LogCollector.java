/*
 * Buffers informational log lines and forwards them to a LogFileWriter only when a request ends
 * badly. onInfo queues messages while a writer is registered. onError with an exception, or
 * onResponse with an unsuccessful response, writes the queued lines and then the failure at level
 * 4. Any other outcome discards the queue. Every access to pendingLogs is locked on it, so
 * callbacks arriving from different threads can interleave.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

// 用于收集日志的小助手工具类
public class LogCollector implements HttpLogLevels.LogCallback {
    public boolean printLogs;

    public String tag;
    public LogFileWriter sink;
    public List<String> pendingLogs;

    public LogCollector(boolean printLogs) {
        this(printLogs, StringLookup.decode(""));
    }

    public LogCollector(boolean printLogs, String tag) {
        this.printLogs = printLogs;
        this.tag = tag;
        pendingLogs = new ArrayList<>(10);
    }

    @Override
    public void onInfo(String msg) {
        if (printLogs)
            LogHub.info(tag, msg);
        // The writer is looked up again for each info message, and onError and onResponse use
        // whatever this last assigned.
        sink = LogHub.getLogger(LogFileWriter.class);
        if (sink != null) {
            synchronized (pendingLogs) {
                pendingLogs.add(msg);
            }
        }
    }

    @Override
    public void onError(Exception e, String msg) {
        // Unlike the other callbacks, errors reach LogHub whether or not printLogs is set.
        LogHub.info(tag, msg);
        if (sink != null && e != null) {
            flushPending();
            sink.println(4, tag, msg, e);
        } else {
            synchronized (pendingLogs) {
                pendingLogs.clear();
            }
        }
    }

    @Override
    public void onResponse(Response response, String responseBody) {
        if (printLogs)
            LogHub.info(tag, responseBody);
        if (sink != null && response != null && !response.isSuccessful()) {
            flushPending();
            sink.println(4, tag, responseBody, null);
        } else {
            synchronized (pendingLogs) {
                pendingLogs.clear();
            }
        }
    }

    /**
     * Writes the queued lines in arrival order and then clears them. With no writer, the queue is
     * left untouched.
     */
    public final synchronized void flushPending() {
        synchronized (pendingLogs) {
            if (sink != null && pendingLogs.size() > 0) {
                for (String e : pendingLogs) {
                    sink.println(4, tag, e, null);
                }
                pendingLogs.clear();
            }
        }
    }

    public void setPrintLogs(boolean printLogs) {
        this.printLogs = printLogs;
    }
}
