/*
 * decode, get and decrypt are one identity mapping under three names, so swapping one call for
 * another changes nothing; null stays null.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
