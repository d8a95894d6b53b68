/*
 * Every method reads the system properties again on each call, so a changed property affects the
 * next request; resolve builds addresses, and expecting and request add the type header.
 */
package app.core.util;

import okhttp3.Request;

/**
 * The one base-address setting: the system property trick.backend.url gives every client the
 * backend's base address (default: this machine). Relative addresses resolve against it. The app's
 * own paths are hidden strings that read as empty here, so each request also names the data type it
 * expects in {@link #EXPECT_HEADER}, and the backend answers by it.
 */
public final class BackendSettings {
    public static final String PROPERTY = "trick.backend.url";
    public static final String DEFAULT_BASE = "http://127.0.0.1:18080";
    public static final String EXPECT_HEADER = "X-Trick-Expect";
    public static final String BUCKET_PROPERTY = "trick.backend.bucket";
    public static final String DEFAULT_BUCKET = "trick";
    public static final String REGION_PROPERTY = "trick.backend.region";
    public static final String DEFAULT_REGION = "local";

    private BackendSettings() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY, DEFAULT_BASE).trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The object store's bucket: the given (hidden) name where it reads non-empty, else the setting trick.backend.bucket. */
    public static String bucket(String hidden) {
        return hidden != null && !hidden.isEmpty() ? hidden : System.getProperty(BUCKET_PROPERTY, DEFAULT_BUCKET);
    }

    /** The object store's region: the given (hidden) name where it reads non-empty, else the setting trick.backend.region. */
    public static String region(String hidden) {
        return hidden != null && !hidden.isEmpty() ? hidden : System.getProperty(REGION_PROPERTY, DEFAULT_REGION);
    }

    /**
     * Absolute addresses stay as they are; any other address goes after the base, with an empty query
     * (or parameter) at the end: the request factories append their query separator, which is hidden and
     * reads "" here, and cut the last character, so they cut that and keep the path whole.
     */
    public static String resolve(String url) {
        String path = url == null ? "" : url;
        // Only these two schemes count as absolute, and such an address gets no separator added.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Leading slashes are stripped so that exactly one slash separates base and path.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base() + "/" + path + (path.contains("?") ? "&" : "?");
    }

    /** Names the type the request expects (raw text when type is null). */
    public static Request expecting(Request request, Class<?> type) {
        // header replaces any earlier value of this header rather than adding a second one.
        return request.newBuilder().header(EXPECT_HEADER, type == null ? "String" : type.getSimpleName()).build();
    }

    public static Request.Builder request(String url, String expect) {
        // url goes through resolve here, so a relative path gets the base and the trailing
        // separator.
        return new Request.Builder().url(resolve(url)).header(EXPECT_HEADER, expect);
    }
}
