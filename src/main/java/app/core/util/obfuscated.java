/*
 * `decode` returns its argument unchanged, including null.
 */
package app.core.util;

/**
 * A string-table lookup of the hidden strings: it returns what it is given.
 */
public final class obfuscated {
    public static String decode(String data) {
        return data;
    }
}
