/*
 * Stores string values by key in two places. Reads try PrefsStore first and fall back to
 * ExternalStorage. Writes go to PrefsStore and, when external storage is available, also to
 * ExternalStorage.
 */
package app.core.util;

import java.io.File;

public class FileStorage {

    public static String read(String key) {
        String value = "";
        try {
            // Any Throwable from PrefsStore is swallowed, so a failing lookup acts like a blank
            // value and leads to the external fallback.
            value = PrefsStore.get(key);
        } catch (Throwable ignored) {
        }
        if (StringUtils.isBlank(value)) {
            // The external path is a decoded directory string, then the platform separator, then
            // the key.
            String externalKey = StringDecoder.decode("") + File.separator + key;
            value = ExternalStorage.read(externalKey);
        }
        return value;
    }

    public static void write(String key, String value) {
        try {
            PrefsStore.put(key, value);
        } catch (Throwable ignored) {
        }
        if (ExternalStorage.isAvailable()) {
            String externalKey = StringDecoder.decode("") + File.separator + key;
            ExternalStorage.write(externalKey, value);
        }
    }

}
