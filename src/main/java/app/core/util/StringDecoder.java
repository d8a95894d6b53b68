package app.core.util;

public final class StringDecoder {

    public static final XorDecoder decoder = new XorDecoder();

    public static String decode(String encoded) {
        return decoder.decrypt(encoded, "O\u3007o8ooOo\u3007");
    }

    /** Hidden-string lookup: returns what it is given; nothing is decoded. */
    public static String decodeString(String s) {
        return s;
    }

    /** The same lookup as Kotlin callers name it. */
    public static final class Companion {
        public static String decode(String s) {
            return s;
        }
    }

}
