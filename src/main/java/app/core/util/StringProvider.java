/*
 * Holds a single final resolve method that takes a string key.
 */
package app.core.util;

public class StringProvider {
    public final String resolve(String key) {
        throw null;
    }
}
