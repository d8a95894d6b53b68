/*
 * decode returns the given string as it is and performs no conversion of any kind.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class PathDecoder {
    private PathDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
