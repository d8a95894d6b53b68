/*
 * One shared instance answers both getInstance and instance, and get and fetch just forward to
 * request.
 */
package app.core.util;

/**
 * Content requests (transport B), the twin of NetworkClient: a GET resolved against the backend
 * address, the body decoded with PayloadCodec when asked, and parsed into the given type (the raw
 * text when the type is null).
 */
public class ContentHttpClient {
    private static final ContentHttpClient INSTANCE = new ContentHttpClient();

    public static ContentHttpClient getInstance() {
        return INSTANCE;
    }

    public static ContentHttpClient instance() {
        return INSTANCE;
    }

    public void request(String url, ConcurrentStringMap params, ResultCallback3<?> callback, Class<?> type, boolean decode) {
        // Resolves the url first, builds a GET with the params, tags it with the expected type,
        // then enqueues it; HttpResponseCallback gets the callback, type and decode flag to handle
        // the reply.
        HttpClient2.enqueue(BackendSettings.expecting(RequestFactory4.buildGetRequest(BackendSettings.resolve(url), params), type),
                new HttpResponseCallback(callback, type, decode));
    }

    public void get(String url, ConcurrentStringMap params, ResultCallback3<?> callback, Class<?> type, boolean decode) {
        request(url, params, callback, type, decode);
    }

    public void fetch(String url, ConcurrentStringMap params, ResultCallback3<?> callback, Class<?> type, boolean decode) {
        request(url, params, callback, type, decode);
    }
}
