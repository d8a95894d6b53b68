/*
 * A mutable holder that callers fill field by field; buildRequest then turns method, URL, tag,
 * headers and body into one OkHttp Request, while parser and getHost serve the code that sends it.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * An HTTP request ready to be sent: method, URL, headers, body and the parser of its response.
 */
public class ApiRequest<T> {
    public String method;
    public HttpUrl url;
    /**
     * Insertion-ordered, so headers go out in the order their names were first added; each name
     * keeps all of its values.
     */
    public final Map<String, List<String>> headers = new LinkedHashMap<>();
    public RequestBody2 body;
    public ResponseParser<T> parser;
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHost() {
        return url.host();
    }

    public ResponseParser<T> getParser() {
        return parser;
    }

    public RequestBody2 getBody() {
        return body;
    }

    /**
     * Null names or values are dropped silently; a second value for a name is appended, not
     * replaced.
     */
    public void putExtra(String name, String value) {
        if (name != null && value != null) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(name, values);
            }
            values.add(value);
        }
    }

    public void selectExtra(String name) {
        headers.remove(name);
    }

    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), value);
            }
        }
        // OkHttp rejects a null body for methods that need one, such as POST, by throwing
        // IllegalArgumentException.
        return builder.method(method, body == null ? null : body.toRequestBody()).build();
    }
}
