/*
 * parse hands the response to parseNetworkResponse, which returns null unless a subclass overrides
 * it. url and timeoutMs are fixed at construction and only stored here.
 */
package app.core.util;

/**
 * Converter of a response to its result for one request URL.
 */
public abstract class Request2<T> extends ResponseParser<T> {
    public final String url;
    public final long timeoutMs;

    public Request2(String url, long timeoutMs) {
        this.url = url;
        this.timeoutMs = timeoutMs;
    }

    public T parseNetworkResponse(HttpResult2 response) throws BaseException, ErrorInfoException {
        return null;
    }

    @Override
    public T parse(HttpResult2<T> response) throws BaseException, ErrorInfoException {
        return parseNetworkResponse(response);
    }
}
