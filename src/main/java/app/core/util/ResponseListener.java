/*
 * Returns nothing; failures surface as one of the two declared exceptions.
 */
package app.core.util;

/**
 * Reads a response into a result.
 */
public interface ResponseListener {
    void parseNetworkResponse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException;
}
