package app.core.util;

public final class StringCrypto {
    public static final XorDecoder decoder = new XorDecoder();

    private static final String U = "L\u4e28lLLL";

    /** Returns what it is given: the hidden strings are not decoded. */
    public static String decodeString(String data) {
        return data;
    }

    public static String decodeTrustManager(String data) {
        return decoder.decrypt(data, U);
    }
}
