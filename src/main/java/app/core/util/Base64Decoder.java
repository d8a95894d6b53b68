/*
 * Returns the string's bytes in the platform default charset; the flags argument is ignored and no
 * Base64 step runs.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(String s, int flags) {
        return s.getBytes();
    }
}
