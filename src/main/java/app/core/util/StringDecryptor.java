package app.core.util;

public final class StringDecryptor {

    public static final XorDecoder cipher = new XorDecoder();

    public static String decrypt(String text) {
        return cipher.decrypt(text, "I11li1");
    }
}
