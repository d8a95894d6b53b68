/*
 * Stores and loads one configuration value in encrypted preferences under cacheKey. saveConfig
 * passes the raw text through parseConfig, which picks a value out of a delimited item list, logs
 * the result and stores it only when it is non-empty. loadConfig reads the stored value back and
 * logs it. Errors in parsing or saving are reported and logged, never thrown to the caller.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 加载并解析配置数据
 *
 */
public class ConfigLoader {

    public static final String cacheKey = StringLookup.decode("");

    public static final String itemSeparator = StringLookup.decode("");
    public static final String itemPrefix = StringLookup.decode("");
    public static final String itemSuffix = StringLookup.decode("");

    public static final String subPrefix = StringLookup.decode("");
    public static final String subSuffix = StringLookup.decode("");

    public static final String altPrefix = StringLookup.decode("");

    /**
     * 加载配置
     */
    public static String loadConfig(TraceSession session, Context context) {
        String config = PreferenceCrypto.loadDecrypted(session, context, cacheKey, "");
        String msg = StringLookup.decode("") + config;
        AppLog.logInfo(StringLookup.decode(""), msg);
        return config;
    }

    /**
     * 解析并保存配置
     */
    public static void saveConfig(TraceSession session, Context context, String config) {
        try {
            String encryptedConfig = parseConfig(config);
            AppLog.logInfo(StringLookup.decode(""), StringLookup.decode("") + encryptedConfig);
            // A null or empty parse result leaves any value stored earlier untouched.
            if (!TextUtils.isEmpty(encryptedConfig)) {
                PreferenceCrypto.saveEncrypted(session, context, cacheKey, encryptedConfig);
            }
        } catch (Throwable ignored) {
            // 解析或保存异常，记录日志
            EventReporter.logException(session, StringLookup.decode(""), StringLookup.decode(""), ignored);
            AppLog.logException(ignored);
        }
    }

    /**
     * 解析配置字符串
     */
    public static String parseConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        String result = null;

        // String.split treats the separator as a regular expression.
        String[] items = config.split(itemSeparator);

        // Every matching item is examined, and later matches overwrite earlier ones, so the last
        // item that yields a value wins; null comes back when none does.
        for (int i = 0; i < items.length; i++) {
            if (items[i].startsWith(itemPrefix) && items[i].endsWith(itemSuffix)) {
                // Drops the first 8 characters and the last one: an item of length 20 keeps
                // characters 8 to 18, eleven in all.
                String element = items[i].substring(8, items[i].length() - 1);
                String[] subItems = element.split(StringLookup.decode(""));

                for (int j = 0; j < subItems.length; j++) {
                    if (subItems[j].startsWith(subPrefix) && subItems[j].endsWith(subSuffix)) {
                        // Within one item only the first sub-item matching either form counts;
                        // this form keeps index 13 up to, but not including, the last character.
                        result = subItems[j].substring(13, subItems[j].length() - 1);
                        break;
                    } else if (subItems[j].startsWith(altPrefix)) {
                        // The alternative form keeps everything from index 12 to the end, with no
                        // suffix removed.
                        result = subItems[j].substring(12);
                        break;
                    }
                }
            }
        }

        return result;
    }
}
