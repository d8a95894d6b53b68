/*
 * Keeps device identity fields and a string map in static memory shared by every caller.
 * setBasicInfo and setFullInfo copy fields from record objects, the synchronized getters read them
 * back, and snapshot packages them into a CachedDeviceInfo. isCacheValid judges freshness by
 * comparing the per-module timestamp that SdkPrefs stores against the duration that SdkPrefs
 * reads. clearAll resets every field to an empty string and empties the map.
 */
package com.alipay.apmobilesecuritysdk.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.util.StringLookup;
import app.core.util.StringUtils;
import com.alipay.apmobilesecuritysdk.log.LogUploader;

public class ConfigCache {
    private static String apdid;
    private static String apdidToken;
    private static String clientData;
    private static String tid;
    private static String clientKey;
    /**
     * putValue and getCachedValue both prefix keys with the same decoded string, so the prefix
     * must be built identically in both.
     */
    private static Map<String, String> cacheMap = new HashMap<String, String>();

    /**
     * Returns an empty string, not null, when the key is absent or its value is blank, so callers
     * cannot tell those two cases apart.
     */
    public static synchronized String getCachedValue(String key) {
        String storeKey = StringLookup.decode("") + key;
        if (cacheMap.containsKey(storeKey)) {
            String value = cacheMap.get(storeKey);
            if (StringUtils.isNotBlank(value)) {
                return value;
            }
        }
        return "";
    }

    public static synchronized void init() {
    }

    /**
     * Updates only three fields; tid and clientKey keep their earlier values. A null record
     * changes nothing.
     */
    public static synchronized void setBasicInfo(TokenRecord info) {
        if (info != null) {
            setApdid(info.apdid);
            setApdidToken(info.apdidToken);
            setClientData(info.clientData);
        }
    }

    public static synchronized void setFullInfo(CachedDeviceInfo info) {
        if (info != null) {
            setApdid(info.apdid);
            setApdidToken(info.apdidToken);
            setTid(info.tid);
            setClientKey(info.clientKey);
            setClientData(info.clientData);
        }
    }

    public static synchronized void putValue(String key, String value) {
        key = StringLookup.decode("") + key;
        if (cacheMap.containsKey(key)) {
            cacheMap.remove(key);
        }
        cacheMap.put(key, value);
    }

    // True while the last stored timestamp for the module lies within the configured duration.
    public static synchronized boolean isCacheValid(Context context, String module) {
        // A negative or unreadable stored duration falls back to 86400000 ms, which is 24 hours.
        long duration;
        try {
            duration = SdkPrefs.getCacheDurationMillis(context);
            if (duration < 0) {
                duration = 86400000L;
            }
        } catch (Throwable t) {
            duration = 86400000L;
        }
        try {
            long lastTime = SdkPrefs.getTimestamp(context, module);
            long diff = System.currentTimeMillis() - lastTime;
            // Math.abs makes a timestamp in the future count the same as one in the past. With a
            // one-day duration, a timestamp 2 hours ahead or behind is valid, while 25 hours
            // either way is not. A module with no stored timestamp reads as 0, so the difference
            // is the whole current epoch time and the check fails.
            return Math.abs(diff) < duration;
        } catch (Throwable t) {
            LogUploader.logError(t);
            return false;
        }
    }

    public static synchronized String getApdid() {
        return apdid;
    }

    public static void setApdid(String value) {
        apdid = value;
    }

    public static synchronized String getApdidToken() {
        return apdidToken;
    }

    public static void setApdidToken(String value) {
        apdidToken = value;
    }

    public static synchronized String getClientData() {
        return clientData;
    }

    public static void setClientData(String value) {
        clientData = value;
    }

    public static synchronized String getTid() {
        return tid;
    }

    public static void setTid(String value) {
        tid = value;
    }

    public static synchronized String getClientKey() {
        return clientKey;
    }

    public static void setClientKey(String value) {
        clientKey = value;
    }

    /**
     * Builds a new object from the current values, so later setter calls do not change a snapshot
     * already taken.
     */
    public static synchronized CachedDeviceInfo snapshot() {
        return new CachedDeviceInfo(apdid, apdidToken, clientData, tid, clientKey);
    }

    /**
     * Fields become empty strings rather than null, so getters called after clearing return "".
     */
    public static void clearAll() {
        cacheMap.clear();
        apdid = "";
        apdidToken = "";
        clientData = "";
        tid = "";
        clientKey = "";
    }
}
