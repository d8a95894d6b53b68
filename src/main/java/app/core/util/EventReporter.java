/*
 * Records analytics events through two paths. The log methods forward to a TraceSession's config,
 * while reports go through an encrypted local cache and a network send. reportEvent only stores a
 * report. reportStored stores it and then, on a new thread, sends it along with up to four cached
 * entries. LocalStore keeps entries in an insertion-ordered map, saved as a JSON array of
 * key/value pairs under one preference key. A successful send removes every cached entry whose
 * value equals the data that was sent. The counter classes keep saved numbers that go up by one on
 * every read.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * 埋点统计相关功能。
 *
 */
public class EventReporter {

    public static void logInfo(TraceSession session, String host, String path,
                               String method) {
        // Every log method returns silently for a null session, so callers may pass a session that
        // was never created.
        if (session == null) {
            return;
        }
        session.config.logInfo(host, path, method);
    }

    public static void logException(TraceSession session, String host,
                                    String path, Throwable exception) {
        // Delegates to the five-argument overload with an empty extra.
        logException(session, host, path, exception, "");
    }

    public static void logException(TraceSession session, String host,
                                    String path, Throwable exception, String extra) {
        if (session == null) {
            return;
        }
        session.config.logException(host, path, exception, extra);
    }

    public static void logError(TraceSession session, String host,
                                Throwable exception) {
        // A null exception is dropped here because its class simple name becomes the error name.
        // logNamedError, which takes the name from the caller, skips this check.
        if (session == null || exception == null) {
            return;
        }
        session.config.logError(host, exception.getClass().getSimpleName(),
                exception);
    }

    public static void logNamedError(TraceSession session, String host,
                                     String name, Throwable exception) {
        if (session == null) {
            return;
        }
        session.config.logError(host, name, exception);
    }

    public static void logEvent(TraceSession session, String host,
                                String path, String value) {
        if (session == null) {
            return;
        }
        session.config.logEvent(host, path, value);
    }

    public static void logMessage(TraceSession session, String host,
                                  String message) {
        if (session == null) {
            return;
        }
        session.config.logMessage(host, message);
    }

    /**
     * Builds the report for path and caches it with content as the key, without sending it; it may
     * go out later when sendAsync drains the cache. The remote async setting decides whether the
     * store runs on TaskExecutor3 or on the calling thread. In the async case the method returns
     * before the entry is written.
     */
    public static synchronized void reportEvent(final Context context,
            final TraceSession session, final String path, 
            final String content) {
        if (context == null || session == null) {
            return;
        }
        AppLog.logInfo(StringLookup.decode(""),
                StringLookup.decode(""));
        
        boolean isAsync = RemoteConfig.getInstance().isAsyncEnabled(null);

        // Both branches catch every Throwable, so a storage failure is logged and never reaches
        // the caller.
        if (isAsync) {
            TaskExecutor3.execute2(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        LocalStore.addEntry(context, session.config.buildReport(path), content);
                    } catch (Throwable e) {
                        AppLog.logException(e);
                    }
                }
            });
        } else {
            try {
                LocalStore.addEntry(context, session.config.buildReport(path), content);
            } catch (Throwable e) {
                AppLog.logException(e);
            }
        }
        AppLog.logInfo(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    public static synchronized void reportStored(final Context context,
                                                 final TraceSession session, final String path, 
                                                 final String content) {
        if (context == null || session == null) {
            return;
        }
        // Both stores and sends: sendEvent builds the report and hands it to sendAsync.
        EventSender.sendEvent(context, session.config, path, content);
    }

    /**
     * 封装数据发送的静态类。
     *
     */
    public static final class EventSender {
        /**
         * 发送数据。
         *
         * @return 是否成功 true/false
         */
        public static boolean send(Context context, String data) {
            // True only when sendOrStore's request returned a non-null result.
            return sendOrStore(context, data);
        }

        /**
         * data is written to the cache first, under the key given as path, so it is kept if the
         * send fails. The sending then happens on a new thread, and the method returns at once.
         */
        public static synchronized void sendAsync( final Context context,
                                                   final String data, 
                                                   final String path) {

            if (context == null) {
                return;
            }

            if (!TextUtils.isEmpty(data)) {
                LocalStore.addEntry(context, data, path);
            }
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    // If data is non-empty and its send fails, the thread stops and leaves the
                    // cache as it is. Empty data skips straight to draining the cache, so such a
                    // call works as a flush.
                    if (!TextUtils.isEmpty(data) && !send(context, data)) {
                        return;
                    }
                    // 最多再补发4条本地缓存的数据
                    for (int i = 0; i < 4; i++) {
                        // Each successful send removes that value from the cache, so the next peek
                        // returns the following entry. For example, with A, B and C cached, the
                        // loop sends A, B and C and stops on the fourth peek because the cache is
                        // empty.
                        String json = LocalStore.peekFirstValue(context);
                        if (TextUtils.isEmpty(json) || !send(context, json)) {
                            break;
                        }
                    }
                }
            });
            th.start();
        }

        /**
         * 存储+一次性网络发送。
         *
         */
        public static synchronized void sendEvent(Context context,
                DiagnosticReport config, String path, String content) {
            // content is not null-checked. If content is empty, addEntry makes up a random UUID
            // key.
            if (context == null || config == null || path == null) {
                return;
            }

            String res = config.buildReport(path);

            sendAsync(context, res, content);
        }


        /**
         * 发送并处理数据库
         *
         * @return 是否成功
         */
        public static synchronized boolean sendOrStore(Context context,
                                                       String data) {
            AppLog.logInfo(StringLookup.decode(""), StringLookup.decode("") + data);
            ApiRequest2 model;

            RemoteConfig sConf = RemoteConfig.getInstance();

            // The remote config's reported flag chooses which request type carries the data.
            if (sConf.isReported()) {
                model = new ReportRequest2();
            } else {
                model = new SignedPaymentRequest();
            }
            try {
                // Only a non-null reply counts as success. On success, every cached entry whose
                // value equals data is removed. Any Throwable from the request gives false and
                // leaves the cache unchanged.
                if (model.requestWithAppId(null, context, data) != null) {  // 发送成功,要删除存储及内存的实体 
                    LocalStore.removeEntries(context, data);
                    return true;
                } else {
                    return false;
                }

            } catch (Throwable e) {
                AppLog.logException(e);
            }
            return false;
        }

    }

    /**
     * 本地缓存器
     *
     */
    public static final class LocalStore {
        public final static String TAG = StringLookup.decode("");
        /**
         * The single preference key under which the whole cache is stored encrypted. Every change
         * loads and rewrites the full snapshot.
         */
        public final static String STORE_KEY = StringLookup.decode("");

        /**
         * 存储。
         */
        public synchronized static String addEntry(Context context, String buff,
                                                   String proId) {
            AppLog.logInfo(TAG, StringLookup.decode("") + proId + StringLookup.decode("") + buff);
            if (context == null || TextUtils.isEmpty(buff)) {
                return null;
            }
            if (TextUtils.isEmpty(proId)) {
                proId = UUID.randomUUID().toString();
            }

            Snapshot shot = loadSnapshot(context);
            // The size limit is checked before the put, so the cache can reach 21 entries. When an
            // add finds 21 entries, it clears them all, which leaves only the new entry.
            if (shot.entries.size() > 20) {
                //删除策略
                shot.entries.clear();
            }
            shot.entries.put(proId, buff);
            saveSnapshot(context, shot);

            return proId;
        }

        /**
         * 取存储。
         */
        public synchronized static Snapshot loadSnapshot(Context context) {
            try {
                String str = PreferenceCrypto.loadDecrypted(null, context, STORE_KEY, null);
                if (TextUtils.isEmpty(str)) {
                    return new Snapshot();
                }
                return new Snapshot(str);
            } catch (Throwable e) {
                AppLog.logException(e);
                return new Snapshot();
            }
        }

        /**
         * 存储快照。
         */
        public synchronized static void saveSnapshot(Context context, Snapshot shot) {
            try {
                if (shot == null) {
                    shot = new Snapshot();
                }
                String str = shot.serialize();
                PreferenceCrypto.saveEncrypted(null, context, STORE_KEY, str);
            } catch (Throwable e) {
                AppLog.logException(e);
            }
        }

        /**
         * 移除值等于指定数据的缓存元素。
         *
         * @return 被移除的元素数目
         */
        public synchronized static int removeEntries(Context context, String processId) {
            AppLog.logInfo(TAG, StringLookup.decode("") + processId);
            if (context == null || TextUtils.isEmpty(processId)) {
                return 0;
            }
            Snapshot shot = loadSnapshot(context);
            if (shot.entries.isEmpty()) {
                return 0;
            }
            try {
                // Keys are collected first and removed afterwards, because removing inside the
                // entry-set loop would throw ConcurrentModificationException.
                List<String> delKeys = new ArrayList<String>();
                for (Map.Entry<String, String> entry : shot.entries.entrySet()) {
                    if (processId.equals(entry.getValue())) {
                        delKeys.add(entry.getKey());
                    }
                }
                for (String key : delKeys) {
                    shot.entries.remove(key);
                }
                saveSnapshot(context, shot);
                return delKeys.size();
            } catch (Throwable e) {
                // On any failure the whole cache is wiped, and the previous entry count is
                // returned as if all of them had been removed.
                AppLog.logException(e);
                int size = shot.entries.size();
                shot = new Snapshot();
                saveSnapshot(context, shot);
                return size;
            }
        }

        /**
         * 窥视（不删除）第一个元素。
         *
         * @return 如果列表为空，或者发生系统异常返回null
         */
        public synchronized static String peekFirstValue(Context context) {
            AppLog.logInfo(TAG, StringLookup.decode(""));
            if (context == null) {
                return null;
            }
            Snapshot shot = loadSnapshot(context);
            if (shot.entries.isEmpty()) {
                return null;
            }
            try {
                Iterator<Map.Entry<String, String>> it = shot.entries.entrySet()
                        .iterator();
                Map.Entry<String, String> e = it.next();

                return e.getValue();
            } catch (Throwable e) {
                AppLog.logException(e);
            }
            return null;
        }

        /**
         * 缓存快照。
         *
         */
        public static final class Snapshot {
            /**
             * Maps a key to its report data. Insertion order here sets the order in which cached
             * entries are sent again.
             */
            public final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();

            public Snapshot() {
            }

            /**
             * Expects a JSON array of two-element string arrays, such as
             * [["k1","v1"],["k2","v2"]]. On a parse error, the pairs read so far are kept.
             */
            public Snapshot(String jsonStr) {
                try {
                    JSONArray jo = new JSONArray(jsonStr);
                    for (int i = 0; i < jo.length(); i++) {
                        JSONArray jotemp = jo.getJSONArray(i);
                        entries.put(jotemp.getString(0), jotemp.getString(1));
                    }
                } catch (Throwable e) {
                    AppLog.logException(e);
                }
            }

            /**
             * Writes the same pair format the parsing constructor reads. On failure it returns an
             * empty JSON array string, which empties the cache if saved.
             */
            public String serialize() {
                try {
                    JSONArray jo = new JSONArray();
                    for (Map.Entry<String, String> entry : entries
                            .entrySet()) {
                        JSONArray jotemp = new JSONArray();
                        jotemp.put(entry.getKey()).put(entry.getValue());
                        jo.put(jotemp);
                    }
                    return jo.toString();
                } catch (Throwable e) {
                    AppLog.logException(e);
                }

                return new JSONArray().toString();
            }
        }

    }

    public static final class CounterIncrementer {

        /**
         * 计数递增器。
         *
         * @return 递增后的数值
         */
        public synchronized static long incrementAndGet(Context context, String key) {
            long count = 0;
            try {
                String str = PreferenceCrypto.loadDecrypted(null, context, key, null);
                if (!TextUtils.isEmpty(str)) {
                    count = Long.parseLong(str);
                }
            } catch (Throwable e) {

            }

            count += 1;

            try {
                String str = Long.toString(count);
                PreferenceCrypto.saveEncrypted(null, context, key, str);
            } catch (Throwable e) {

            }

            return count;
        }

    }

    public static final class TotalCounter {
        public final static String KEY = StringLookup.decode("");

        public synchronized static long getCount(Context context) {
            // Reading the count also increments it, so each call returns a new value.
            return CounterIncrementer.incrementAndGet(context, KEY);
        }
    }

    public static final class DailyCounter {
        public final static String KEY = StringLookup.decode("");

        public synchronized static long getCount(Context context) {
            // Each call increments this counter under its own key.
            return CounterIncrementer.incrementAndGet(context, KEY);
        }
    }
}
