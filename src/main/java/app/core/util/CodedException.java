/*
 * Checked exception carrying an integer code and an arbitrary payload, both public and mutable.
 */
package app.core.util;

public class CodedException extends Exception {
    public int code;
    public Object data;

    public CodedException(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return StringLookup.decode("") + code + StringLookup.decode("") + data + "}";
    }

    public String getDataText() {
        // A null payload yields an empty string rather than the text "null".
        return data == null ? "" : data.toString();
    }
}
