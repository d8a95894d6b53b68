/*
 * Abstract base for a request handler: subclasses run an ApiRequest through execute, turn an
 * okhttp Response into an HttpResult via parseResponse, and release resources in close.
 */
package app.core.util;

import okhttp3.Response;

public abstract class AbstractRequestHandler<T> {
    public ProgressListener executor;
    public String tag;
    public CacheStrategy config;

    public abstract HttpResult<T> execute(ApiRequest<T> apiRequest) throws BaseException, ErrorInfoException;

    public abstract HttpResult<T> parseResponse(ApiRequest<T> apiRequest, Response response) throws BaseException, ErrorInfoException;

    public abstract void close();
}
