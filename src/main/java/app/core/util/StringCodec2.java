package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class StringCodec2 {
    private StringCodec2() {
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String encodeIfNotEmpty(String s) {
        return s;
    }
}
