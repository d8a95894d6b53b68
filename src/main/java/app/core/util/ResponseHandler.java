/*
 * Subclasses answer canRetry from the request, the response and the exception. DEFAULT ignores all
 * three and always allows another try.
 */
package app.core.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Decides whether a failed call may be tried again.
 */
public abstract class ResponseHandler {

    public static final ResponseHandler DEFAULT = new ResponseHandler() {
        @Override
        public boolean canRetry(Request request, Response response, IOException exception) {
            return true;
        }
    };

    public abstract boolean canRetry(Request request, Response response, IOException exception);
}
