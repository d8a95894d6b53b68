/*
 * Checked exception carrying a numeric error code and an arbitrary payload; toString joins both
 * with decoded text and a closing brace, and getErrorDataString gives the payload's text or an
 * empty string when it is null.
 */
package app.core.util;

public class ApiException extends Exception {

    public int errorCode;
    public Object errorData;

    public ApiException(int errorCode, Object errorData) {
        this.errorCode = errorCode;
        this.errorData = errorData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return StringCrypto.decodeString("") +
                errorCode +
                StringCrypto.decodeString("") +
                errorData +
                "}";
    }

    public String getErrorDataString() {
        if (errorData == null) {
            return "";
        }
        return errorData.toString();
    }
}
