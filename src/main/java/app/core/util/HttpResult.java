/*
 * Pairs the raw response with the typed content read from it; both are fixed when the object is
 * constructed.
 */
package app.core.util;

/**
 * A response together with the result read from it.
 */
public final class HttpResult<T> {
    public final HttpResult2 response;
    public final T content;

    public HttpResult(HttpResult2 response, T content) {
        this.response = response;
        this.content = content;
    }

    public T content() {
        return content;
    }
}
