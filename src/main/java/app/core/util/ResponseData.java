/*
 * Immutable value object: both texts are set once by the constructor and only read through the
 * getters afterwards.
 */
package app.core.util;

/**
 * A message of the report protocol: its header text and its body text.
 */
public class ResponseData {
    public final String header;
    public final String body;

    public ResponseData(String header, String body) {
        this.header = header;
        this.body = body;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }
}
