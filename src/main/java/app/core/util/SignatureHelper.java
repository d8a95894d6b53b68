/*
 * decrypt returns its argument unchanged, and the private constructor blocks instances.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class SignatureHelper {
    private SignatureHelper() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
