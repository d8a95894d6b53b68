/*
 * Returns the string's bytes in the platform default charset, with no decoding step.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    public static byte[] decode(String s) {
        return s.getBytes();
    }
}
