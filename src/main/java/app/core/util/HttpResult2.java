/*
 * Wraps an OkHttp Response with an ApiRequest payload. It exposes the status, headers and body
 * through getters, and checkSuccess turns a missing or failed result into an ErrorInfoException.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

public final class HttpResult2<T> {

    public final ApiRequest<T> parsedBody;
    public final Response response;

    public HttpResult2(ApiRequest<T> parsedBody, Response response) {
        super();
        this.parsedBody = parsedBody;
        this.response = response;
    }

    /**
     * A null result throws with a decoded message. A non-2xx result throws with the response
     * message, and its HTTP code is copied onto the exception.
     */
    public static void checkSuccess(HttpResult2 resp)
            throws ErrorInfoException {
        if (resp == null) {
            throw new ErrorInfoException(StringDecoder.decode(""));
        }
        if (!resp.isSuccessful()) {
            ErrorInfoException newEx = new ErrorInfoException(resp.getMessage());
            newEx.setCode(resp.getCode());
            throw newEx;
        }
    }

    /**
     * Each body accessor returns null, or 0 for the length, when the response has no body. The
     * OkHttp body can be consumed only once, so call only one of the stream, string or bytes
     * accessors.
     */
    public final InputStream getByteStream() {
        return response.body() == null ? null : response.body().byteStream();
    }

    public int getCode() {
        return response.code();
    }

    public final long getContentLength() {
        return response.body() == null ? 0L : response.body().contentLength();
    }

    public String getHeader(String name) {
        return response.header(name);
    }

    public final String getBodyString() throws IOException {
        return response.body() == null ? null : response.body().string();
    }

    /**
     * The multimap keeps every value of a repeated header, and its keys are header names.
     */
    public Map<String, List<String>> getHeaders() {
        return response.headers().toMultimap();
    }

    public final byte[] getBodyBytes() throws IOException {
        return response.body() == null ? null : response.body().bytes();
    }

    /**
     * This is the only accessor that tolerates a null response. The others dereference it
     * directly.
     */
    public final boolean isSuccessful() {
        return response != null ? response.isSuccessful() : false;
    }

    public String getMessage() {
        return response.message();
    }

    @Override
    public String toString() {
        // Formats the code, the message and the header multimap with a decoded format string,
        // using the English locale.
        return String.format(
                Locale.ENGLISH,
                StringDecoder.decode(""),
                getCode(),
                getMessage(),
                response.headers().toMultimap());
    }
}
