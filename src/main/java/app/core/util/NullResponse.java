/*
 * Request subclass that passes key and data to its parent, and whose execute always returns null.
 */
package app.core.util;

public final class NullResponse extends AbstractRequest {

    public NullResponse(String key, String data) {
        super(key, data);
    }

    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    @Override
    public RequestBody2 execute() {
        return null;
    }
}
