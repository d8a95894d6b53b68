/*
 * Reads and writes SDK settings as strings through PrefsStore. Each value sits under a key from
 * StringLookup.decode, in a preference file whose name also comes from StringLookup.decode. Most
 * setters go through putRaw and most getters through readRaw. Timestamps get their own key per
 * module and are stored as decimal strings, then parsed back with defaults on failure. getDeviceId
 * keeps one generated id in a static field and saves it through EventSender, so later calls reuse
 * it instead of creating another.
 */
package com.alipay.apmobilesecuritysdk.store;

import android.content.Context;

import java.util.UUID;

import app.core.util.EventSender;
import app.core.util.HashUtil;
import app.core.util.PrefsStore;
import app.core.util.StringLookup;
import app.core.util.StringUtils;

public class SdkPrefs {

    /**
     * Holds the device id for the whole process; getDeviceId fills it lazily under the class lock.
     */
    private static String cachedDeviceId;

    /**
     * A blank or non-numeric stored value yields the default, 24 * 60 * 60 * 1000 = 86400000 ms,
     * while a stored "3600000" gives one hour. A negative number is returned unchanged, and
     * ConfigCache.isCacheValid replaces it with the default.
     */
    public static long getCacheDurationMillis(Context context) {
        String raw = readRaw(context, StringLookup.decode(""));
        if (!StringUtils.isNotBlank(raw)) {
            return 24 * 60 * 60 * 1000L;
        }
        try {
            return Long.parseLong(raw);
        } catch (Exception e) {
            return 24 * 60 * 60 * 1000L;
        }
    }

    public static void setSessionId(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    /**
     * Writes the value as a decimal string so getTimestamp can parse it back with Long.parseLong.
     */
    public static void setTimestamp(Context context, String module, long value) {
        String key = StringLookup.decode("") + module;
        PrefsStore.putValue(context, StringLookup.decode(""), key, String.valueOf(value));
    }

    private static void putRaw(Context context, String key, String value) {
        PrefsStore.putValue(context, StringLookup.decode(""), key, value);
    }

    /**
     * Stores one of two decoded strings rather than a boolean, through the same putRaw path as the
     * other settings.
     */
    public static void setFlag(Context context, boolean value) {
        putRaw(context, StringLookup.decode(""),
                value ? StringLookup.decode("") : 
                        StringLookup.decode(""));
    }

    public static String getCachedApdid(Context context) {
        return readRaw(context, StringLookup.decode(""));
    }

    public static void setApdidToken(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    public static void setValidState(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    public static boolean isValid(Context context) {
        String val = readRaw(context, StringLookup.decode(""));
        // Only an exact match with the decoded string counts as valid, so a missing value gives
        // false.
        return val != null && StringLookup.decode("").equals(val);
    }

    public static String getClientData(Context context) {
        return readRaw(context, StringLookup.decode(""));
    }

    public static void setClientData(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    public static String getTid(Context context) {
        return readRaw(context, StringLookup.decode(""));
    }

    public static void setTid(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    // Creates and persists a hashed random id on first use.
    public static String getDeviceId(Context context) {
        synchronized (SdkPrefs.class) {
            // Checks memory first, then the stored value, and generates a new id only when both
            // are blank. The lock stops two threads from generating different ids.
            if (StringUtils.isBlank(cachedDeviceId)) {
                cachedDeviceId = EventSender.readValue(context,
                        StringLookup.decode(""),
                        StringLookup.decode(""), "");
                if (StringUtils.isBlank(cachedDeviceId)) {
                    // The id is a digest of a random UUID string, so it is built from no device
                    // data.
                    cachedDeviceId = HashUtil.digest(UUID.randomUUID().toString());
                    EventSender.saveValue(context,
                            StringLookup.decode(""),
                            StringLookup.decode(""), cachedDeviceId);
                }
            }
            return cachedDeviceId;
        }
    }

    public static void setDeviceKey(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    public static void setClientTimestamp(Context context, String value) {
        putRaw(context, StringLookup.decode(""), value);
    }

    /**
     * A missing, blank or non-numeric value, or any read failure, gives 0, which
     * ConfigCache.isCacheValid treats as expired.
     */
    public static long getTimestamp(Context context, String module) {
        try {
            String key = StringLookup.decode("") + module;
            String fileName = StringLookup.decode("");
            String raw = PrefsStore.getValue(context, fileName, key);
            if (StringUtils.isBlank(raw)) {
                return 0L;
            }
            return Long.parseLong(raw);
        } catch (Throwable t) {
            return 0L;
        }
    }

    private static String readRaw(Context context, String key) {
        return PrefsStore.getValue(context, StringLookup.decode(""), key);
    }
}
