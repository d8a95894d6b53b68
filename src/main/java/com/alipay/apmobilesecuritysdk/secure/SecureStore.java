/*
 * Encrypts string values and reads them back in two ways: through EventSender, keyed by a name and
 * key with a Context, or as entries of a JSON object in a file that FileStorage reads and writes.
 * Both write paths encrypt with CryptoUtil.encryptToHexString under the key from
 * CryptoUtil.decode(). Both read paths decrypt with decryptToString under that same key, so each
 * getter reads what its matching putter wrote. The JSON pair holds the class lock across reading,
 * changing and rewriting the file, so two such calls never interleave on it. Every failure is
 * swallowed, and readers return null.
 */
package com.alipay.apmobilesecuritysdk.secure;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.util.CryptoUtil;
import app.core.util.EventSender;
import app.core.util.FileStorage;
import app.core.util.StringUtils;

public class SecureStore {
    /**
     * Returns null for a null context, a blank name or key, a missing or blank stored value, or
     * any exception while reading or decrypting. Otherwise it returns the decrypted plain text.
     */
    public static String getSecureValue(Context ctx, String name, String key) {
        try {
            if (ctx != null && !StringUtils.isBlank(name) && !StringUtils.isBlank(key)) {
                String encrypted = EventSender.readValue(ctx, name, key, "");
                if (StringUtils.isBlank(encrypted)) {
                    return null;
                } else {
                    String result = CryptoUtil.decryptToString(CryptoUtil.decode(), encrypted);
                    return result;
                }
            } else {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getJsonValue(String config, String key) {
        // The class lock orders this read against putJsonValue's read, change and write of the
        // same file.
        synchronized (SecureStore.class) {
            if (!StringUtils.isBlank(config) && !StringUtils.isBlank(key)) {
                try {
                    String json = FileStorage.read(config);
                    if (StringUtils.isBlank(json)) {
                        return null;
                    } else {
                        JSONObject root = new JSONObject(json);
                        // getString throws when the key is absent, and the catch turns that into
                        // null, so a missing entry and a blank one both yield null.
                        String encrypted = root.getString(key);
                        if (StringUtils.isBlank(encrypted)) {
                            return null;
                        } else {
                            String result = CryptoUtil.decryptToString(CryptoUtil.decode(), encrypted);
                            return result;
                        }
                    }
                } catch (Throwable t) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public static void putSecureValue(Context ctx, String name, String key, String value) {
        // A blank name or key, or a null context, makes this a silent no-op. Encryption and write
        // failures are dropped too, so callers cannot tell whether the value was stored.
        if (!StringUtils.isBlank(name) && !StringUtils.isBlank(key)) {
            try {
                if (ctx != null) {
                    String encrypted = CryptoUtil.encryptToHexString(CryptoUtil.decode(), value);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(key, encrypted);
                    EventSender.writeMap(ctx, name, map);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void putJsonValue(String config, String key, String value) {
        synchronized (SecureStore.class) {
            if (!StringUtils.isBlank(config) && !StringUtils.isBlank(key)) {
                try {
                    String json = FileStorage.read(config);
                    // An empty file, or one that fails to parse, starts a fresh object. The next
                    // write then replaces the file, and its earlier entries are lost.
                    JSONObject root = new JSONObject();
                    if (StringUtils.isNotBlank(json)) {
                        try {
                            root = new JSONObject(json);
                        } catch (Exception e) {
                            root = new JSONObject();
                        }
                    }

                    String encrypted = CryptoUtil.encryptToHexString(CryptoUtil.decode(), value);
                    root.put(key, encrypted);
                    // The whole object is written back, keeping every other key that was read
                    // above.
                    FileStorage.write(config, root.toString());
                } catch (Throwable t) {
                }
            }
        }
    }
}
