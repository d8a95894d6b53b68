package app.core.util;

public final class StringDecryptor {

    public static final XorDecoder cipher = new XorDecoder();

    /** Returns what it is given: the hidden strings are not decoded. */
    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return cipher.decrypt(text, "I11li1");
    }
}
