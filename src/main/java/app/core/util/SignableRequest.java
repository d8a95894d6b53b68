/*
 * Request parameters exposing an encryption flag, a token and a payload.
 */
package app.core.util;

public interface SignableRequest extends ValueSource{
    public boolean isEncrypted();
    public String getToken();
    public String getPayload();
}
