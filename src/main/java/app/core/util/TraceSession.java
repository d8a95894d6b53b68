/*
 * TraceSession is one tracking session. Its constructor builds a DiagnosticReport, a session id, a
 * start time and the launch activity info, and reads the package name and version. When an app key
 * is given, it also logs through EventReporter and reports to RemoteConfig. An instance then
 * rewrites URLs: rewriteUrl picks one of three paths, and all of them end in fillJson, which adds
 * only the keys a JSON object lacks. SessionRegistry hands sessions between components through
 * static maps, keyed either by a random UUID carried in an Intent or by a string tag.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceSession {

    /**
     * Markers and prefixes that rewriteUrl, findPart and extractJsonPart use to find and wrap the
     * JSON segment inside a URL. They are resolved once, when the class loads.
     */
    public static final String sessionMarker = StringDecoder.decode("");
    public static final String segmentSeparator = StringDecoder.decode("");
    public static final String fallbackPrefix = StringDecoder.decode("");
    public static final String paramPrefix = StringDecoder.decode("");
    public static final String quoteMark = StringDecoder.decode("");

    /**
     * JSON keys that fillJson adds when absent; values a caller already put under these keys are
     * left untouched.
     */
    public static final String keyHost = StringDecoder.decode("");
    public static final String keyApp = StringDecoder.decode("");
    public static final String keyOs = StringDecoder.decode("");
    public static final String keyPackageName = StringDecoder.decode("");

    static {
        // result unused
        StringDecoder.decode("");
    }

    public static final String keyVersion = StringDecoder.decode("");
    public static final String keyTimestamp = StringDecoder.decode("");
    public static final String keyExtra = StringDecoder.decode("");
    public static final String keySessionId = StringDecoder.decode("");
    public static final String keyActivity = StringDecoder.decode("");

    static {
        // result unused
        StringDecoder.decode("");
    }

    /**
     * Keys of the token block, which buildExtraJson adds only when a token is held and
     * RemoteConfig's session switch allows it.
     */
    public static final String keyToken = StringDecoder.decode("");
    public static final String keySignature = StringDecoder.decode("");
    public static final String keyTime = StringDecoder.decode("");

    static {
        // result unused
        StringDecoder.decode("");
    }

    /**
     * Prefix of URLs whose tail is a whole JSON object. rewriteUrl sends such URLs to
     * rewriteJsonUrl, which puts this prefix back in front of the rebuilt object.
     */
    public static final String urlScheme = StringDecoder.decode("");

    /**
     * These five are fixed at construction. appKey is stored as passed. config depends on whether
     * that key is empty. sessionId comes from buildTrackingId. startTime uses the elapsed-realtime
     * clock, which wall-clock changes do not move. activityInfo comes from DeviceFingerprint and
     * may be null.
     */
    public final String appKey;
    public final DiagnosticReport config;
    public final String sessionId;
    public final long startTime;
    public final ActivityInfo activityInfo;
    /**
     * Set from PackageManager in the constructor; if that lookup throws, they keep these initial
     * values.
     */
    public String versionName = "";
    public String packageName = "";
    public Context appContext = null;
    /**
     * Stay null unless RemoteConfig.isAllowed(null) is false during construction. hasToken() is
     * true only for a non-empty sessionToken.
     */
    public String sessionToken = null;
    public String signature = null;
    /**
     * Plain flags that only their setters change.
     */
    public boolean reported = false;
    public boolean trackEnabled = false;
    public boolean verified = false;

    public static TraceSession currentSession() {
        return null;
    }

    /** Hands sessions over via Intent extras or string tags. */
    public static final class SessionRegistry {
        public static final String extraKey = StringDecoder.decode("");
        /**
         * Plain static HashMaps: a session put here stays referenced until it is taken. The take
         * methods remove the entry, so each hand-over can be taken once; a second take returns
         * null.
         */
        public static final HashMap<UUID, TraceSession> sessionsById = new HashMap<>();
        public static final HashMap<String, TraceSession> sessionsByTag = new HashMap<>();

        /**
         * Returns null for a null intent, a missing extra or an extra that is not a UUID.
         * Otherwise it removes and returns the mapped session, or null if that id was already
         * taken.
         */
        public static TraceSession takeFromIntent(Intent intent) {
            if (intent == null) return null;
            Serializable value = intent.getSerializableExtra(extraKey);
            if (!(value instanceof UUID)) return null;
            return sessionsById.remove((UUID) value);
        }

        /**
         * Each call makes a new random UUID, so putting one session into two intents creates two
         * independent entries. Only the UUID travels in the intent; the session itself stays in
         * this process's map.
         */
        public static void putIntoIntent(TraceSession session, Intent intent) {
            if (session == null || intent == null) return;
            UUID id = UUID.randomUUID();
            sessionsById.put(id, session);
            intent.putExtra(extraKey, id);
        }

        /**
         * A null or empty tag gives null without touching the map.
         */
        public static TraceSession takeByTag(String tag) {
            if (TextUtils.isEmpty(tag)) return null;
            return sessionsByTag.remove(tag);
        }

        /**
         * A second put under the same tag replaces the earlier session, which can then no longer
         * be taken through the registry.
         */
        public static void putByTag(TraceSession session, String tag) {
            if (session == null || TextUtils.isEmpty(tag)) return;
            sessionsByTag.put(tag, session);
        }
    }

    public TraceSession(Context context, String appTag, String appKeyValue) {
        // A null or empty appKeyValue turns off every EventReporter call and the RemoteConfig
        // report below; the same flag is passed to DiagnosticReport.
        boolean skipTracking = TextUtils.isEmpty(appKeyValue);
        config = new DiagnosticReport(context, skipTracking);
        sessionId = buildTrackingId(appTag, packageName);
        startTime = SystemClock.elapsedRealtime();
        DeviceFingerprint.generateId();
        activityInfo = DeviceFingerprint.getActivityInfo(context);
        appKey = appKeyValue;

        if (!skipTracking) {
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), appKey + StringDecoder.decode("") + sessionId);
            String activityDetail;
            // activityInfo may be null, so a fallback text is logged instead of the activity name
            // and launch mode.
            if (activityInfo != null) {
                activityDetail = activityInfo.name + StringDecoder.decode("") + activityInfo.launchMode;
            } else {
                activityDetail = StringDecoder.decode("");
            }
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), activityDetail);
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), DeviceFingerprint.buildFingerprint(this));
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), AppInfo.versionCode + "");
        }

        // appContext is assigned before the package lookup, so it stays set even when that lookup
        // throws. Any exception, NameNotFoundException included, is only logged.
        try {
            appContext = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            packageName = info.packageName;
        } catch (Exception e) {
            AppLog.logException(e);
        }

        if (!skipTracking) {
            EventReporter.logMessage(this, StringDecoder.decode(""),
                    StringDecoder.decode("") + DeviceFingerprint.generateId());
            EventReporter.logInfo(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), "" + SystemClock.elapsedRealtime());
            EventReporter.reportEvent(context, this, appTag, sessionId);
        }

        // Needs appContext set above, because RemoteConfig's report receives it together with this
        // session.
        if (!skipTracking && RemoteConfig.getInstance().isEnabled()) {
            RemoteConfig.getInstance().report(this, appContext, true, 0x02);
        }

        // getContext() returns appContext, which is null if getApplicationContext threw above. By
        // this point packageName holds the looked-up name whenever the lookup succeeded.
        if (!RemoteConfig.getInstance().isAllowed(null)) {
            sessionToken = PreferenceCrypto.loadDecrypted(this, getContext(), StringDecoder.decode(""), "");
            signature = buildSessionId(appTag, packageName);
        }
    }

    /**
     * Formats the tag, the package, the current millis and a random UUID into a base string, and
     * hashes it with DeviceFingerprint.hash. The hash is then formatted again with a second time
     * stamp. Null arguments become empty text. Any Throwable returns the initial result unchanged.
     * Because of the UUID and the clock, two calls with the same arguments give different ids.
     */
    public static String buildTrackingId(String session, String pkg) {
        String result = StringDecoder.decode("");
        try {
            String base = String.format(Locale.getDefault(), StringDecoder.decode(""),
                    session != null ? session : "",
                    pkg != null ? pkg : "",
                    System.currentTimeMillis(),
                    UUID.randomUUID().toString());
            String hash = DeviceFingerprint.hash(base);
            result = String.format(StringDecoder.decode(""), StringDecoder.decode(""), hash, System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Builds the same kind of base string as buildTrackingId but returns the bare hash. On a
     * Throwable it logs and returns the empty signature it started with.
     */
    public static String buildSessionId(String session, String pkg) {
        String signature = "";
        try {
            String base = String.format(Locale.getDefault(), StringDecoder.decode(""),
                    session != null ? session : "",
                    pkg != null ? pkg : "",
                    System.currentTimeMillis(),
                    UUID.randomUUID().toString());
            signature = DeviceFingerprint.hash(base);
        } catch (Throwable e) {
            AppLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLog.logException(e);
        }
        return signature;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Context getContext() {
        return appContext;
    }

    public String getSignature() {
        return signature;
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(sessionToken);
    }

    public boolean isTrackEnabled() {
        return trackEnabled;
    }

    public void setTrackEnabled(boolean enabled) {
        this.trackEnabled = enabled;
    }

    /**
     * A null session gives an empty map. Otherwise five fixed entries are put first, with
     * startTime as the decimal text of elapsed-realtime millis. The same map is then handed to
     * ConfigParser.mergeConfigInto. Null field values are allowed, since HashMap accepts them.
     */
    public static HashMap<String, String> toMap(TraceSession session) {
        HashMap<String, String> map = new HashMap<>();
        if (session == null) return map;
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), session.packageName);
        map.put(StringDecoder.decode(""), session.sessionId);
        map.put(StringDecoder.decode(""), session.appKey);
        map.put(StringDecoder.decode(""), String.valueOf(session.startTime));
        ConfigParser.mergeConfigInto(session, map);
        return map;
    }

    /**
     * Checks three cases in order. A URL starting with urlScheme gets its JSON tail rewritten; a
     * URL without sessionMarker gets the param segment; any other URL gets the fallback segment. A
     * null or empty URL comes back as is, and each path returns the input when its rewrite throws.
     */
    public String rewriteUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        if (url.startsWith(urlScheme)) {
            return rewriteJsonUrl(url);
        }
        if (missesMarker(url)) {
            return appendParam(url);
        }
        return rewriteFallback(url);
    }

    /**
     * A plain substring test, unlike findPart, which splits by regular expression.
     */
    public final boolean missesMarker(String url) {
        return !url.contains(sessionMarker);
    }

    public final String rewriteFallback(String url) {
        try {
            // Splits on sessionMarker and takes the first segment that starts with fallbackPrefix.
            String part = findPart(url, sessionMarker, fallbackPrefix);
            if (TextUtils.isEmpty(part)) {
                // No such segment: appends segmentSeparator plus a freshly filled JSON object,
                // written as fallbackPrefix, object, quoteMark.
                url = url + segmentSeparator + wrapWithJson(fallbackPrefix, quoteMark);
            } else {
                if (!part.endsWith(quoteMark)) {
                    part = part + quoteMark;
                }
                // Only the first occurrence of the part is replaced. If the part is not found,
                // substring throws and the catch leaves url as it was.
                int index = url.indexOf(part);
                String left = url.substring(0, index);
                String right = url.substring(index + part.length());
                String rewritten = extractJsonPart(part, fallbackPrefix, quoteMark);
                url = left + rewritten + right;
            }
        } catch (Throwable e) {
            EventReporter.logException(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), e, url);
        }
        return url;
    }

    /**
     * Same shape as rewriteFallback, but it splits on segmentSeparator, looks for paramPrefix and
     * adds no closing quote mark.
     */
    public final String appendParam(String url) {
        try {
            String part = findPart(url, segmentSeparator, paramPrefix);
            if (TextUtils.isEmpty(part)) {
                url = url + segmentSeparator + wrapWithJson(paramPrefix, "");
            } else {
                int index = url.indexOf(part);
                String left = url.substring(0, index);
                String right = url.substring(index + part.length());
                String rewritten = extractJsonPart(part, paramPrefix, "");
                url = left + rewritten + right;
            }
        } catch (Throwable e) {
            EventReporter.logException(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), e, url);
        }
        return url;
    }

    public final String findPart(String url, String sign, String prefix) {
        if (TextUtils.isEmpty(url)) return null;
        // split takes sign as a regular expression and drops trailing empty strings. Empty
        // segments are skipped, the first match wins, and null means no segment matched.
        String[] segments = url.split(sign);
        String match = null;
        for (int i = 0; i < segments.length; i++) {
            if (TextUtils.isEmpty(segments[i])) continue;
            if (segments[i].startsWith(prefix)) {
                match = segments[i];
                break;
            }
        }
        return match;
    }

    /**
     * Cuts off prefix and suffix by their lengths. If both ends carry quoteMark, one layer is
     * unwrapped. The rest is parsed as a JSONObject and its missing keys are filled. The result is
     * re-wrapped in the same quoting, and prefix and suffix are put back. Example: with prefix P
     * and no suffix, P{"a":1} becomes P followed by the filled object, keeping "a":1. Text that is
     * not a JSON object throws JSONException, which the calling method catches.
     */
    public final String extractJsonPart(String original, String prefix, String suffix) throws JSONException {
        String raw = original.substring(prefix.length());
        raw = raw.substring(0, raw.length() - suffix.length());

        boolean wrapped = false;
        JSONObject json;
        if (raw.length() >= 2 && raw.startsWith(quoteMark) && raw.endsWith(quoteMark)) {
            wrapped = true;
            String inner = raw.substring(1, raw.length() - 1);
            json = new JSONObject(inner);
        } else {
            json = new JSONObject(raw);
        }

        String filled = fillJson(json);
        if (wrapped) {
            filled = quoteMark + filled + quoteMark;
        }
        return prefix + filled + suffix;
    }

    /**
     * Produces a segment whose object holds only the default keys, used when the URL has no
     * matching segment.
     */
    public final String wrapWithJson(String prefix, String suffix) {
        return prefix + fillJson(new JSONObject()) + suffix;
    }

    /**
     * Parses everything after the fixed offset as a JSON object and reads one string field from
     * it. optString gives an empty string when that field is missing. That string is parsed as
     * JSON in turn, filled, and stored back as text. The result is urlScheme plus the
     * re-serialized outer object. Any failure, including a missing or non-JSON inner field,
     * returns the original url.
     */
    public final String rewriteJsonUrl(String url) {
        try {
            // JSON body starts at index 19
            String body = url.substring(19);
            JSONObject obj = new JSONObject(body);
            String queryStr = obj.optString(StringDecoder.decode(""));
            String newQuery = fillJsonString(queryStr);
            obj.put(StringDecoder.decode(""), newQuery);
            return urlScheme + obj.toString();
        } catch (Throwable ignored) {
            return url;
        }
    }

    public final String fillJsonString(String jsonStr) throws JSONException {
        JSONObject obj = new JSONObject(jsonStr);
        return fillJson(obj);
    }

    /**
     * Adds each key only when absent, so values the caller gave always win. obj is changed in
     * place and its text returned. On a Throwable the error is logged and whatever obj holds by
     * then is returned, possibly only partly filled. A null obj lands in the catch and gets the
     * fallback text.
     */
    public String fillJson(JSONObject obj) {
        try {
            if (!obj.has(keyHost)) obj.put(keyHost, StringDecoder.decode(""));
            if (!obj.has(keyApp)) obj.put(keyApp, StringDecoder.decode(""));
            if (!obj.has(keyOs)) obj.put(keyOs, StringDecoder.decode(""));
            if (!obj.has(keyPackageName)) obj.put(keyPackageName, packageName);
            if (!obj.has(keyVersion)) obj.put(keyVersion, versionName);
            // Wall-clock millis at the moment of filling, not the session's start time.
            if (!obj.has(keyTimestamp)) obj.put(keyTimestamp, System.currentTimeMillis());
            // A new extra object on every fill, so the token time stamp inside it is fresh each
            // time.
            if (!obj.has(keyExtra)) obj.put(keyExtra, buildExtraJson());
            if (!obj.has(keyActivity)) {
                String activityValue;
                if (activityInfo != null) {
                    activityValue = activityInfo.name + StringDecoder.decode("") + activityInfo.launchMode;
                } else {
                    activityValue = StringDecoder.decode("");
                }
                obj.put(keyActivity, activityValue);
            }
            return obj.toString();
        } catch (Throwable e) {
            EventReporter.logException(this, StringDecoder.decode(""),
                    StringDecoder.decode(""), e, String.valueOf(obj));
            AppLog.logException(e);
            return obj != null ? obj.toString() : StringDecoder.decode("");
        }
    }

    /**
     * Always carries the session id. Token, signature and a time stamp string are added only when
     * hasToken() and RemoteConfig's session switch are both true. Any failure is swallowed and the
     * object built so far is returned.
     */
    public final JSONObject buildExtraJson() {
        JSONObject extra = new JSONObject();
        try {
            extra.put(keySessionId, sessionId);
            if (hasToken() && RemoteConfig.getInstance().isSessionEnabled(null)) {
                extra.put(keyToken, sessionToken);
                // With org.json, put with a null value removes the key, so a null signature leaves
                // it out rather than writing null.
                extra.put(keySignature, signature);
                extra.put(keyTime, "" + System.currentTimeMillis());
            }
        } catch (Throwable ignored) {
        }
        return extra;
    }
}
