/*
 * Keeps the device id, session id, start time, token and signature in one process-wide instance.
 * They are persisted as a single JSON object stored encrypted in private shared preferences.
 * getInstance runs init while no application context is held, and init loads the saved session
 * only once. A saved session with any empty string field is replaced by generated values, and
 * updateSession writes new ids back. PrefsHelper relies on the static context set by init and does
 * nothing, or returns null, before it.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

/**
 * Keeps the current session identifiers, persisted encrypted in shared preferences.
 */
public class SessionStore {

    public static final String PREFS_FILE = StringDecoder.decode("");
    public static final String PREFS_KEY = StringDecoder.decode("");

    public static final String KEY_DEVICE_ID = StringDecoder.decode("");
    public static final String KEY_SESSION_ID = StringDecoder.decode("");
    public static final String KEY_START_TIME = StringDecoder.decode("");
    public static final String KEY_TOKEN = StringDecoder.decode("");
    public static final String KEY_SIGNATURE = StringDecoder.decode("");

    public static SessionStore instance;

    /** 是否已经初始化 */
    public boolean initialized = false;

    public String deviceId;

    public String sessionId;

    /** 当前会话创建时间 */
    public long startTime;

    public String token;

    public String signature;

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized SessionStore getInstance(Context appContext) {
        if (instance == null) {
            instance = new SessionStore();
        }
        // init runs again on a later call only while the static context is still null, for example
        // after a null argument; the initialized flag still limits loadSession to one run.
        if (SessionStore.appContext == null) {
            instance.init(appContext);
        }
        return instance;
    }

    public final void init(Context appContext) {
        if (appContext != null) {
            // Keeps the application context rather than the caller's, so holding it statically
            // does not pin an activity.
            SessionStore.appContext = appContext.getApplicationContext();
        }
        if (initialized) {
            return;
        }
        initialized = true;
        loadSession();
    }

    public final void loadSession() {
        String savedDeviceId = null;
        String savedSessionId = null;
        // Used when nothing is stored or reading fails; a stored object without a start time also
        // falls back to now.
        long savedStartTime = System.currentTimeMillis();
        String savedToken = null;
        String savedSignature = null;
        String content;
        try {
            content = PrefsHelper.readPref(PREFS_FILE, PREFS_KEY, true);
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                savedDeviceId = jsonObject.optString(KEY_DEVICE_ID, "");
                savedSessionId = jsonObject.optString(KEY_SESSION_ID, "");
                savedStartTime = jsonObject.optLong(KEY_START_TIME, System.currentTimeMillis());
                savedToken = jsonObject.optString(KEY_TOKEN, "");
                savedSignature = jsonObject.optString(KEY_SIGNATURE, "");
            }
        } catch (Exception e) {
            // Read, decrypt and JSON errors are only logged; the saved values then stay null, and
            // the session is regenerated below.
            AppLog.logException(e);
        }
        AppLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

        // optString returns "" for a missing key, so an object lacking any one of the four strings
        // counts as incomplete and every field is replaced.
        if (isIncomplete(savedDeviceId, savedSessionId, savedToken, savedSignature)) {
            newSession();
        } else {
            deviceId = savedDeviceId;
            sessionId = savedSessionId;
            startTime = savedStartTime;
            token = savedToken;
            signature = savedSignature;
        }
    }

    public final void newSession() {
        // The device id starts empty; only updateSession supplies a real one.
        deviceId = "";
        sessionId = generateSessionId();
        startTime = System.currentTimeMillis();
        token = generateToken();
        signature = generateToken();
        // The stored copy is removed and nothing new is saved, so each load regenerates the
        // session until updateSession saves a full set.
        PrefsHelper.removePref(PREFS_FILE, PREFS_KEY);
    }

    public final boolean isIncomplete(String savedDeviceId, String savedSessionId, String savedToken, String savedSignature) {
        return TextUtils.isEmpty(savedDeviceId)
                || TextUtils.isEmpty(savedSessionId)
                || TextUtils.isEmpty(savedToken)
                || TextUtils.isEmpty(savedSignature);
    }

    public String generateSessionId() {
        // Hex of the current milliseconds; any time of at least 16^10 ms gives 11 or more hex
        // digits, and only the last 10, the fastest-changing ones, are kept.
        String sessionId = Long.toHexString(System.currentTimeMillis());
        if (sessionId.length() > 10) {
            sessionId = sessionId.substring(sessionId.length() - 10);
        }
        return sessionId;
    }

    public final String generateToken() {
        // Hex milliseconds followed by a four-digit decimal suffix: nextInt(9000) yields 0 to 8999
        // and adding 1000 gives 1000 to 9999. Token and signature come from separate calls, so
        // within the same millisecond they differ only in that suffix.
        return Long.toHexString(System.currentTimeMillis()) + (new Random().nextInt(9000) + 1000);
    }

    public final void saveSession() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_DEVICE_ID, deviceId);
            jsonObject.put(KEY_SESSION_ID, sessionId);
            jsonObject.put(KEY_START_TIME, startTime);
            jsonObject.put(KEY_TOKEN, token);
            jsonObject.put(KEY_SIGNATURE, signature);
            // The JSON is encrypted inside savePref; any failure is logged, and the in-memory
            // fields stay as they are.
            PrefsHelper.savePref(PREFS_FILE, PREFS_KEY, jsonObject.toString(), true);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void updateSession(String deviceId, String sessionId) {
        AppLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        // Both ids must be non-empty; otherwise nothing changes, neither the start time nor the
        // stored copy.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(sessionId)) {
            this.deviceId = deviceId;
            this.sessionId = sessionId;
            // New ids restart the session clock; token and signature keep their current values and
            // are saved along with them.
            startTime = System.currentTimeMillis();
            saveSession();
            notifyUpdated();
        }
    }

    public final void notifyUpdated() {
    }

    public String getSessionId() {
        return sessionId;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public static class PrefsHelper {

        public static String buildKey() {
            String packageName;
            try {
                packageName = SessionStore.getAppContext().getApplicationContext().getPackageName();
            } catch (Throwable e) {
                packageName = "";
                AppLog.logException(e);
            }
            String input = packageName + StringDecoder.decode("");
            // The key is the package name plus a decoded suffix, cut to its first 24 characters;
            // if the package name cannot be read, the suffix alone is used.
            return input.substring(0, 24);
        }

        public static void savePref(String prefsFile, String prefsKey, String value, boolean encrypt) {
            // Without a context the write is dropped without any log.
            if (SessionStore.getAppContext() == null) {
                return;
            }
            SharedPreferences prefs = SessionStore.getAppContext().getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
            if (encrypt) {
                String buildKey = buildKey();
                String encrypted = AesCipher3.encrypt(buildKey, value, value);
                if (TextUtils.isEmpty(encrypted)) {
                    String.format(StringDecoder.decode(""), value, buildKey);
                }
                // Only the encrypted form is written when encryption is requested.
                value = encrypted;
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString(prefsKey, value).apply();
        }

        public static String readPref(String prefsFile, String prefsKey, boolean decrypt) {
            if (SessionStore.getAppContext() == null) {
                return null;
            }
            SharedPreferences prefs = SessionStore.getAppContext().getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
            String content = prefs.getString(prefsKey, null);
            // Only non-empty stored text is decrypted; an empty result is logged and returned,
            // which loadSession then treats as no saved session.
            if (!TextUtils.isEmpty(content) && decrypt) {
                content = AesCipher3.decrypt(buildKey(), content, content);
                if (TextUtils.isEmpty(content)) {
                    AppLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
            AppLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            return content;
        }

        public static void removePref(String prefsFile, String prefsKey) {
            if (SessionStore.getAppContext() == null) {
                return;
            }
            SharedPreferences prefs = SessionStore.getAppContext().getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
            prefs.edit().remove(prefsKey).apply();
        }
    }

}
