/*
 * Copies the response's code, message and headers into public fields for callers to read;
 * parseNetworkResponse forwards to parse, so a subclass overriding parse handles the listener path
 * too.
 */
package app.core.util;

import java.util.List;
import java.util.Map;

/**
 * Result of a request to the object store: status, headers and the URL the object can be read from.
 * Subclasses read the body.
 */
public class BaseResponseParser implements ResponseListener {
    public int httpCode;
    public String httpMessage;
    public Map<String, List<String>> headers;
    /**
     * Left null by parse in this class.
     */
    public String accessUrl;

    public void parse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
        httpCode = response.getCode();
        httpMessage = response.getMessage();
        headers = response.getHeaders();
    }

    @Override
    public void parseNetworkResponse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
        parse(response);
    }
}
