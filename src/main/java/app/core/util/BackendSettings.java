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

    private BackendSettings() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY, DEFAULT_BASE).trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** Absolute addresses stay as they are; any other address goes after the base. */
    public static String resolve(String url) {
        String path = url == null ? "" : url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base() + "/" + path;
    }

    /** Names the type the request expects (raw text when type is null). */
    public static Request expecting(Request request, Class<?> type) {
        return request.newBuilder().header(EXPECT_HEADER, type == null ? "String" : type.getSimpleName()).build();
    }

    public static Request.Builder request(String url, String expect) {
        return new Request.Builder().url(resolve(url)).header(EXPECT_HEADER, expect);
    }
}
