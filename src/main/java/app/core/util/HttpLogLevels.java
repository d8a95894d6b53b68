/*
 * An OkHttp interceptor that reports each call to a LogCallback at the level held in level. At
 * NONE the request passes straight through. At BASIC the request line is logged, and then the
 * status line with the elapsed time. At HEADERS the request and response headers are logged too,
 * one line per header. A transport failure is reported through onError and then rethrown, so the
 * rest of the chain sees the same exception.
 */
package app.core.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call (request line, status line and, at {@code HEADERS}, the headers) to a {@link LogCallback}.
 */
public class HttpLogLevels implements Interceptor {

    public interface LogCallback {
        void onInfo(String message);

        void onError(Exception e, String message);

        void onResponse(Response response, String message);
    }

    public enum LoadMoreHelper {
        NONE, BASIC, HEADERS;

        /**
         * A suggested level for callers; the level field itself starts at NONE.
         */
        public static final LoadMoreHelper defaultLevel = HEADERS;
    }

    public final LogCallback logger;
    /**
     * volatile so that a setLevel made on one thread is seen by the next intercept on any thread.
     */
    public volatile LoadMoreHelper level = LoadMoreHelper.NONE;

    public HttpLogLevels(LogCallback logger) {
        this.logger = logger;
    }

    public void setLevel(LoadMoreHelper level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == LoadMoreHelper.NONE) {
            return chain.proceed(request);
        }
        logger.onInfo("--> " + request.method() + ' ' + request.url());
        logHeaders(request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.onError(e, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Covers the whole downstream chain, including the network; for example, 12,500,000 ns
        // elapsed is logged as 12ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logHeaders(response.headers());
        // The URL is taken from response.request(), so after redirects it shows the final request
        // rather than the first one.
        logger.onResponse(response, "<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }

    public final void logHeaders(Headers headers) {
        if (level == LoadMoreHelper.HEADERS) {
            for (int i = 0; i < headers.size(); i++) {
                logger.onInfo(headers.name(i) + ": " + headers.value(i));
            }
        }
    }
}
