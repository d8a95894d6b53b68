/*
 * Builds OkHttp GET and POST requests from a URL and a ConcurrentParams map, and both kinds carry
 * the same common headers. addCommonHeaders reads the app's package name, version name, version
 * code and locale tag, then adds seven headers to the given builder. buildPostRequest sends the
 * parameters as a form body, and buildGetRequest appends them, URI-encoded, to the URL as a query
 * string.
 */
package app.core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

public class RequestFactory3 {

    static {
        MediaType.parse(StringCrypto.decodeString(""));
    }

    public static void addCommonHeaders(Request.Builder builder) {
        PackageManager packageManager = AppContextHolder.appContext.getPackageManager();
        String version = "";
        int versionCode = 0;

        // If the package lookup fails, version stays empty and versionCode stays 0, and the
        // headers are still added with those values.
        try {
            PackageInfo info = packageManager
                    .getPackageInfo(AppContextHolder.appContext.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lang = AppInfoUtils.getLocaleTag(AppContextHolder.appContext);

        // The header names are hidden strings: one that reads empty can't be sent
        try {
        // The calls are chained, so the first addHeader that throws stops the chain: every header
        // after it is left off, while the ones before it stay on the builder.
        builder.addHeader(StringCrypto.decodeString(""), StringCrypto.decodeString(""))
                .addHeader(StringCrypto.decodeString(""), AppContextHolder.appContext.getPackageName())
                .addHeader(StringCrypto.decodeString(""), version)
                .addHeader(StringCrypto.decodeString(""), String.valueOf(versionCode))
                .addHeader(StringCrypto.decodeString(""), StringCrypto.decodeString(""))
                .addHeader(StringCrypto.decodeString(""), lang)
                .addHeader(StringCrypto.decodeString(""), StringCrypto.decodeString(""));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static Request buildPostRequest(String url, ConcurrentParams params) {
        StringBuilder sb = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        // Null params give an empty form body, and the request is still sent as a POST.
        if (null != params) {
            for (Map.Entry<String, String> item : params.values.entrySet()) {
                builder.add(item.getKey(), item.getValue());
                sb.append(item.getKey()).append(StringCrypto.decodeString("")).append(item.getValue()).append(StringCrypto.decodeString(""));
            }
        }

        FormBody body = builder.build();

        final Request.Builder requestBuilder = new Request.Builder();
        addCommonHeaders(requestBuilder);
        return requestBuilder
                .url(url)
                .post(body)
                .build();
    }

    public static Request buildGetRequest(String url, ConcurrentParams params) {
        StringBuilder requestUrl = new StringBuilder(url);
        requestUrl.append(StringCrypto.decodeString(""));

        if (null != params) {
            for (Map.Entry<String, String> item : params.values.entrySet()) {
                // Keys and values each go through Uri.encode, so reserved characters such as '&'
                // or '=' inside them cannot split a pair.
                requestUrl.append(Uri.encode(item.getKey())).append(StringCrypto.decodeString("")).append(Uri.encode(item.getValue())).append(StringCrypto.decodeString(""));
            }
        }

        AppLogger.INSTANCE.debugLog(StringCrypto.decodeString("") + requestUrl.substring(0, requestUrl.length() - 1));

        Request.Builder builder = new Request.Builder();
        addCommonHeaders(builder);
        // The URL used is the built string minus its final character, which is the same trimmed
        // string that was logged above.
        return builder.url(requestUrl.substring(0, requestUrl.length() - 1)).get().build();
    }

}
