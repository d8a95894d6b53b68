/*
 * Builds one shared OkHttp client when the class loads and sends requests through it
 * asynchronously. Application interceptors run in the order they were added: a pass that rebuilds
 * the request unchanged, a cache step that forces cached answers while offline and rewrites
 * response headers, and then the form body interceptor. That last one therefore sees the request
 * after any FORCE_CACHE change. The body logger is a network interceptor, so it sees only traffic
 * that really reaches the network, and its logger discards every line.
 */
package app.core.util;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public class HttpClientHolder {

    /**
     * Static, so one counter is shared by every request made through this client.
     */
    public static int retryCount;

    /**
     * Receives each line the logging interceptor produces and drops it, so BODY-level logging
     * prints nothing.
     */
    public static class NullLogger implements HttpLoggingInterceptor.Logger {
        public NullLogger() {
        }

        @Override
        public void log(@NotNull String s) {
        }
    }

    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);// 设置连接超时时间
        okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.followRedirects(true);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new NullLogger());
        // 包含接受或发送HTTP请求和响应的标头和正文
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Copies the request into a builder and builds it back without changes before passing it
        // on.
        okHttpClientBuilder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }).addInterceptor(chain -> {
            //获取请求
            Request request = chain.request();

            //无网络时，强制走缓存
            if (!AppInfoUtils.isNetworkAvailable(AppContextHolder.appContext)) {
                // Offline, FORCE_CACHE makes OkHttp answer only from its cache; when nothing
                // cached fits, OkHttp returns a 504 response instead of going to the network.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            //请求网络
            Response response = chain.proceed(request);

            // The header names are hidden strings: one that reads empty can't be set
            try {
            // Network state is checked again after the response arrives, so it can differ from the
            // check above; the appended header value is 14400 when online and 0 when offline.
            if (AppInfoUtils.isNetworkAvailable(AppContextHolder.appContext)) {
                //有网 去服务器拿
                response = response.newBuilder().header(
                        StringCrypto.decodeString(""),StringCrypto.decodeString("") + "14400")
                    .removeHeader(StringCrypto.decodeString("")).build();
            } else {
                // 无网络
                response = response.newBuilder().header(
                            StringCrypto.decodeString(""),StringCrypto.decodeString("") + "0")
                    .removeHeader(StringCrypto.decodeString("")).build();
            }
            } catch (IllegalArgumentException ignored) {
            }

            //通过一定逻辑来决定是否重试
            while (!response.isSuccessful() && retryCount < 0) {
                //重试次数+1
                retryCount++;
                //关闭之前的响应
                response.close();
                //重新请求
                response = chain.proceed(request);
            }
            return response;
        }).addNetworkInterceptor(httpLoggingInterceptor).addInterceptor(new FormBodyInterceptor());
        // Built once in this static block; every call from enqueueRequest shares these timeouts,
        // the redirect setting and the interceptors.
        client = okHttpClientBuilder.build();
    }

    /**
     * Queues the request without blocking; OkHttp runs the callback on one of its worker threads,
     * and the returned Call lets the caller cancel it.
     */
    public static Call enqueueRequest(Request request, HttpCallback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
