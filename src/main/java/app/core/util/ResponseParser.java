/*
 * Defines how an HTTP result becomes a typed value. The string variant returns the body text and
 * wraps a read failure in BaseException, and ofString returns a new instance on each call.
 */
package app.core.util;

import java.io.IOException;

public abstract class ResponseParser<T> {
    public abstract T parse(HttpResult2<T> response) throws BaseException, ErrorInfoException;

    public static final class StringResponseParser extends ResponseParser<String> {

        @Override
        public String parse(HttpResult2<String> response) throws BaseException, ErrorInfoException {
            try {
                return response.getBodyString();
            } catch (IOException e) {
                throw new BaseException(e);
            }
        }
    }

    public static ResponseParser<String> ofString() {
        return new StringResponseParser();
    }
}
