/*
 * Implementations sign a ComponentRequest with given credentials and may fail with BaseException.
 */
package app.core.util;

/**
 * Signs a request with the given credentials.
 */
public interface Signer {
    void signRequest(ComponentRequest request, ValueSource credentials) throws BaseException;
}
