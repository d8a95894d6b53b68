/*
 * Loads one process-wide settings object from a properties asset bundled with the app. The
 * singleton is built lazily through the holder class on the first getInstance call. It needs
 * AppContextUtil to already hold an application context. Each boolean key must match one of two
 * accepted strings. Numeric keys are bounded, and any missing key falls back to a fixed default. A
 * missing file therefore yields all defaults. When Logger debugging is on, the load time and every
 * resolved value are logged.
 */
package app.core.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MetricsConfig {
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public final int maxEntries;
    public final long timeoutMillis;
    public final int retryCount;
    public final boolean prefetchEnabled;
    public final boolean compressEnabled;
    public final boolean debugEnabled;

    static {
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * JVM class initialization builds INSTANCE once, thread-safely, on the first touch of this
     * holder. If the constructor throws, the holder's initialization fails and later accesses
     * raise an error instead of retrying.
     */
    public static class InstanceHolder {
        public static final MetricsConfig INSTANCE = new MetricsConfig();

        public static MetricsConfig getInstance() {
            return INSTANCE;
        }
    }

    public static MetricsConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Keeps the count within 1..12 and warns when it adjusts. For example, 20 becomes 12, 0
     * becomes 1, and 5 passes unchanged.
     */
    public static int clampRetryCount(int retryCount) {
        if (retryCount > 12) {
            Logger.warn(MetricsConfig.class, StringLookup.decode(""),
                    retryCount, 12, 12);
            return 12;
        }
        if (retryCount < 1) {
            Logger.warn(MetricsConfig.class, StringLookup.decode(""),
                    retryCount, 1, 1);
            return 1;
        }
        return retryCount;
    }

    public MetricsConfig() {
        // Precondition: the application context must be set before the first getInstance call, or
        // construction fails.
        if (AppContextUtil.getAppContext() == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }

        // Start time for the elapsed value logged at the end.
        final long start = System.currentTimeMillis();
        InputStream is = null;
        String memoryStr = null;
        String diskStr = null;
        String maxEntriesStr = null;
        String timeoutStr = null;
        String retryStr = null;
        String prefetchStr = null;
        String compressStr = null;
        String debugStr = null;
        try {
            final Properties props = new Properties();
            is = AppContextUtil.getAppContext().getAssets().open(StringLookup.decode(""));
            if (is != null) {
                // Keys are read only after a successful load. A load that fails partway leaves
                // every key unread.
                props.load(is);
                memoryStr = props.getProperty(StringLookup.decode(""));
                diskStr = props.getProperty(StringLookup.decode(""));
                maxEntriesStr = props.getProperty(StringLookup.decode(""));
                timeoutStr = props.getProperty(StringLookup.decode(""));
                retryStr = props.getProperty(StringLookup.decode(""));
                prefetchStr = props.getProperty(StringLookup.decode(""));
                compressStr = props.getProperty(StringLookup.decode(""));
                debugStr = props.getProperty(StringLookup.decode(""));
            }
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                if (Logger.debugEnabled) {
                    Logger.debug(MetricsConfig.class, StringLookup.decode(""));
                }
            } else {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed on every path. A close failure is printed rather than thrown.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A present value that matches neither accepted string aborts construction with
        // IllegalStateException. Otherwise the flag is true only when the value equals the string
        // compared on the assignment. An absent key gives false. The disk, prefetch, compress and
        // debug flags below follow the same rule.
        if (memoryStr != null) {
            if (!memoryStr.equals(StringLookup.decode(""))
                    && !memoryStr.equals(StringLookup.decode(""))) {
                throw new IllegalStateException(
                        AppInfoHelper.format(StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode("")));
            }
            memoryCacheEnabled = memoryStr.equals(StringLookup.decode(""));
        } else {
            memoryCacheEnabled = false;
        }
        if (diskStr != null) {
            if (!diskStr.equals(StringLookup.decode(""))
                    && !diskStr.equals(StringLookup.decode(""))) {
                throw new IllegalStateException(
                        AppInfoHelper.format(StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode("")));
            }
            diskCacheEnabled = diskStr.equals(StringLookup.decode(""));
        } else {
            diskCacheEnabled = false;
        }
        if (maxEntriesStr != null) {
            // A non-numeric value throws NumberFormatException out of the constructor. Negative
            // values become 0, so "-5" gives 0. The default is 65536.
            maxEntries = Math.max(0, Integer.valueOf(maxEntriesStr));
        } else {
            maxEntries = 65536;
        }
        if (timeoutStr != null) {
            // Same parsing rule as maxEntries. The default is 2000 ms, and negative values become
            // 0.
            timeoutMillis = Math.max(0L, Long.valueOf(timeoutStr));
        } else {
            timeoutMillis = 2000L;
        }
        if (retryStr != null) {
            // Out-of-range values go through clampRetryCount, so "30" gives 12. The default is 3.
            retryCount = clampRetryCount(Integer.valueOf(retryStr));
        } else {
            retryCount = 3;
        }
        if (prefetchStr != null) {
            if (!prefetchStr.equals(StringLookup.decode(""))
                    && !prefetchStr.equals(StringLookup.decode(""))) {
                throw new IllegalStateException(
                        AppInfoHelper.format(StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode("")));
            }
            prefetchEnabled = prefetchStr.equals(StringLookup.decode(""));
        } else {
            prefetchEnabled = false;
        }
        if (compressStr != null) {
            if (!compressStr.equals(StringLookup.decode(""))
                    && !compressStr.equals(StringLookup.decode(""))) {
                throw new IllegalStateException(
                        AppInfoHelper.format(StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode("")));
            }
            compressEnabled = compressStr.equals(StringLookup.decode(""));
        } else {
            compressEnabled = false;
        }
        if (debugStr != null) {
            if (!debugStr.equals(StringLookup.decode(""))
                    && !debugStr.equals(StringLookup.decode(""))) {
                throw new IllegalStateException(
                        AppInfoHelper.format(StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode("")));
            }
            // This flag only records the asset value. It is separate from Logger.debugEnabled,
            // which gates the log below.
            debugEnabled = debugStr.equals(StringLookup.decode(""));
        } else {
            debugEnabled = false;
        }

        if (Logger.debugEnabled) {
            // Elapsed wall-clock milliseconds, covering the asset read and all parsing.
            final long elapsed = System.currentTimeMillis() - start;
            Logger.info(MetricsConfig.class,
                    StringLookup.decode(""),
                    elapsed,
                    StringLookup.decode(""), memoryCacheEnabled,
                    StringLookup.decode(""), diskCacheEnabled,
                    StringLookup.decode(""), maxEntries,
                    StringLookup.decode(""), timeoutMillis,
                    StringLookup.decode(""), retryCount,
                    StringLookup.decode(""), prefetchEnabled,
                    StringLookup.decode(""), compressEnabled,
                    StringLookup.decode(""), debugEnabled);
        }
    }
}
