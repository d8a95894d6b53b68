/*
 * Nests the empty Callback2 interface and a getCallback accessor for it.
 */
package app.core.util;

public class CallbackProvider {
    public Callback2 getCallback() {
        throw null;
    }

    public interface Callback2 {
    }
}
