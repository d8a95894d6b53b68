/*
 * The Builder fills one request made up front, and build() returns that same object, so a builder
 * must not be reused for a second request. Method, url, body, parser and headers go into
 * ApiRequest's fields; the RequestSigner is kept here.
 */
package app.core.util;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * An HTTP request to the object store, with the source of the string it is signed over.
 */
public class ComponentRequest<T> extends ApiRequest<T> {
    public RequestSigner type;

    public RequestSigner getType() {
        return type;
    }

    public static class Builder<T> {
        public final ComponentRequest<T> request = new ComponentRequest<>();

        public Builder<T> setMethod(String method) {
            request.method = method;
            return this;
        }

        public Builder<T> setUrl(HttpUrl url) {
            request.url = url;
            return this;
        }

        /**
         * A header name may carry several values; each one is added separately through putExtra,
         * so a name with two values is passed twice, and an empty list adds nothing.
         */
        public Builder<T> addHeaders(Map<String, List<String>> headers) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    request.putExtra(entry.getKey(), value);
                }
            }
            return this;
        }

        public Builder<T> setBody(RequestBody2 body) {
            request.body = body;
            return this;
        }

        public Builder<T> setType(RequestSigner type) {
            request.type = type;
            return this;
        }

        public Builder<T> setListener(ResponseParser<T> parser) {
            request.parser = parser;
            return this;
        }

        /**
         * Returns the live instance; later setter calls on the builder still change it.
         */
        public ComponentRequest<T> build() {
            return request;
        }
    }
}
