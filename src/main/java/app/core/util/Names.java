package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class Names {
    private Names() {
    }

    public static String obfuscate(String s) {
        return s;
    }
}
