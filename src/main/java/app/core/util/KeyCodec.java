/*
 * Turns a string into its bytes in the platform's default charset, and cannot be instantiated.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class KeyCodec {
    private KeyCodec() {
    }

    public static byte[] decode(String s) {
        return s.getBytes();
    }
}
