/*
 * Collects timestamped log rows in one JSON array and, on demand, serialises them into a report
 * object tagged with a path. Every log method funnels into add, which shares this object's lock
 * with buildReport, so a row is never added while a report is being built. Rows build up for the
 * whole life of the object; buildReport does not clear them.
 */
package app.core.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The diagnostic entries one telemetry session gathers, and the report built from them. A session
 * that skips tracking gathers nothing.
 */
public class DiagnosticReport {
    public final Context context;
    public final boolean skipTracking;
    public final JSONArray entries = new JSONArray();

    public DiagnosticReport(Context context, boolean skipTracking) {
        this.context = context;
        this.skipTracking = skipTracking;
    }

    public synchronized void add(String kind, String host, String path, String detail) {
        if (skipTracking) {
            return;
        }
        // Each row is a five-element array [epoch millis, kind, host, path, detail]; for example,
        // logMessage("h", "m") adds [t, "message", "h", "", "m"].
        entries.put(new JSONArray().put(System.currentTimeMillis()).put(kind).put(host).put(path).put(detail));
    }

    public void logInfo(String host, String path, String method) {
        add("info", host, path, method);
    }

    public void logEvent(String host, String path, String value) {
        add("event", host, path, value);
    }

    public void logMessage(String host, String message) {
        add("message", host, "", message);
    }

    public void logError(String host, String name, Throwable exception) {
        add("error", host, name, AppLog.stackTraceOf(exception));
    }

    public void logException(String host, String path, Throwable exception, String extra) {
        // A null extra adds nothing; otherwise it is appended directly after the stack trace text.
        add("exception", host, path, AppLog.stackTraceOf(exception) + (extra == null ? "" : extra));
    }

    /** The report of everything gathered so far, for the given path. */
    public synchronized String buildReport(String path) {
        try {
            // The entries are copied by round-tripping them through their string form and then
            // wrapped as {path, entries}; any failure returns null instead of throwing.
            return new JSONObject().put("path", path).put("entries", new JSONArray(entries.toString())).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
