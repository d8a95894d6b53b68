/*
 * Builds OkHttp GET requests by appending URL-encoded parameters to a base URL.
 */
package app.core.util;

import android.net.Uri;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class RequestFactory4 {

    static {
        // The parsed media type is discarded.
        MediaType.parse(StringLookup.decode(""));
    }

    public static Request buildGetRequest(String url, ConcurrentStringMap params) {
        prepareParams(params);
        StringBuilder sb = new StringBuilder(url);
        sb.append(StringLookup.decode(""));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                // Uri.encode encodes each key and value, and the same separator follows every
                // pair.
                sb.append(Uri.encode(entry.getKey())).append(StringLookup.decode("")).append(Uri.encode(entry.getValue())).append(StringLookup.decode(""));
            }
        }
        LogUtil.logFileInfo(StringLookup.decode("") + sb.substring(0, sb.length() - 1));
        Request.Builder requestBuilder = new Request.Builder();
        applyHeaders(params, requestBuilder);
        // The last character of the built string is cut off, matching the logged URL.
        Request request = requestBuilder.url(sb.substring(0, sb.length() - 1)).get().build();
        return request;
    }

    /**
     * Has no body, so params reach the URL unchanged.
     */
    public static void prepareParams(ConcurrentStringMap params) {

    }

    public static void applyHeaders(ConcurrentStringMap params, Request.Builder requestBuilder) {

    }
}
