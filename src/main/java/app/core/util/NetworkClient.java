/*
 * Singleton entry point for HTTP calls. Each method resolves the url through BackendSettings,
 * builds a request with RequestFactory3, attaches the expected response type and enqueues it on
 * HttpClientHolder. The HttpCallback it passes wraps a PropertyConfig of callback and type.
 * sendRequest and sendRequestCached build GETs, the latter also passing the cache flag;
 * sendSignedRequest builds a POST.
 */
package app.core.util;

/**
 * 网络请求
 *
 */
public class NetworkClient {
    public static NetworkClient getInstance() {
        return Holder.getInstance();
    }

    public void sendRequest(String url, ConcurrentParams params, RequestCallback<?> callback, Class<?> type) {
        HttpClientHolder.enqueueRequest(BackendSettings.expecting(RequestFactory3.buildGetRequest(BackendSettings.resolve(url), params), type),
                new HttpCallback(new PropertyConfig(callback, type)));
    }

    public void sendRequestCached(String url, ConcurrentParams params, RequestCallback<?> callback, Class<?> type, boolean cacheEnabled) {
        HttpClientHolder.enqueueRequest(BackendSettings.expecting(RequestFactory3.buildGetRequest(BackendSettings.resolve(url), params), type),
                new HttpCallback(new PropertyConfig(callback, type, cacheEnabled)));
    }

    public void sendSignedRequest(String url, ConcurrentParams params, RequestCallback callback, Class<?> type) {
        // A null map is replaced so the fixed entry can be added; a map passed in by the caller is
        // changed in place.
        if (params == null) {
            params = new ConcurrentParams();
        }
        params.put(StringCrypto.decodeString(""), StringCrypto.decodeString(""));
        HttpClientHolder.enqueueRequest(BackendSettings.expecting(RequestFactory3.buildPostRequest(BackendSettings.resolve(url), params), type),
                new HttpCallback(new PropertyConfig(callback, type)));
    }

    public static class Holder {
        public final static NetworkClient instance = new NetworkClient();

        public static NetworkClient getInstance() {
            return instance;
        }
    }
}
