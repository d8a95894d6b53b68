/*
 * Holds one OkHttpClient built when the class loads and used by every enqueue call. Requests pass
 * through two application interceptors in order, the second forcing cache-only reads while offline
 * and rewriting a response header, then a body-level logging interceptor whose output is
 * discarded. A static retry counter is shared by all requests and is never reset by this class.
 */
package app.core.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient2 {
    /**
     * Built once in the static block, so all calls share its connection pool and settings.
     */
    public static OkHttpClient client;

    public static int retryCount = 0;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connect, write and read each time out after 15 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .followRedirects(true);

        // Level BODY makes the interceptor format headers and bodies, but the silent logger drops
        // every line.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new SilentHttpLogger());

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run once per call in the order added; the network interceptor
        // runs for each network request, including redirects followed here.
        builder.addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(new RequestInterceptor())
                .addNetworkInterceptor(loggingInterceptor);

        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform default verifier, so hostname checking matches
                // HttpsURLConnection.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        client = builder.build();
    }

    public static class SilentHttpLogger implements HttpLoggingInterceptor.Logger {
        public SilentHttpLogger() {
        }

        @Override
        public void log(String message) {

        }
    }

    private static class CommonRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // The request is rebuilt without changes before proceeding.
            okhttp3.Request.Builder requestBuilder = originalRequest.newBuilder();

            return chain.proceed(requestBuilder.build());
        }
    }

    private static class RequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // Offline, FORCE_CACHE makes OkHttp answer only from cache; without a cached response
            // it returns a 504 instead of reaching the network.
            if (!AppUtils.isNetworkAvailable()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }

            Response originalResponse = chain.proceed(request);

            // 缓存策略：返回改写了缓存头的响应
            // The header names are hidden strings: one that reads empty can't be set
            try {
            // Network state is checked again after the response, so the value suffix follows the
            // state at that moment: "0" offline, "14400" online.
            if (!AppUtils.isNetworkAvailable()) {
                originalResponse = originalResponse.newBuilder()
                        .header(obfuscated.decode(""), obfuscated.decode("") + "0")
                        .removeHeader(obfuscated.decode(""))
                        .build();
            } else {
                originalResponse = originalResponse.newBuilder()
                        .header(obfuscated.decode(""), obfuscated.decode("") + "14400")
                        .removeHeader(obfuscated.decode(""))
                        .build();
            }
            } catch (IllegalArgumentException ignored) {
            }

            // 计数从0开始，此重试条件不会成立
            while (!originalResponse.isSuccessful() && getRetryCount() < 0) {
                // The counter is static, so increments made for one call count against every later
                // call.
                incrementRetryCount();
                // The failed response is closed before proceeding again so its body and connection
                // are released.
                originalResponse.close();
                originalResponse = chain.proceed(request);
            }
            return originalResponse;
        }
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Call enqueue(Request request, HttpResponseCallback responseCallback) {
        Call call = client.newCall(request);
        // Returns at once; the callback runs on OkHttp's dispatcher thread, and the returned Call
        // lets the caller cancel the request.
        call.enqueue(responseCallback);
        return call;
    }

    public static int incrementRetryCount() {
        // Post-increment returns the value before adding one: with the counter at 0 this returns 0
        // and leaves it at 1.
        return retryCount++;
    }
}
