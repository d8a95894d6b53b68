package app.core.util;

public final class StringCrypto {
    public static final XorDecoder decoder = new XorDecoder();

    private static final String U = "L\u4e28lLLL";

    public static String decodeTrustManager(String data) {
        return decoder.decrypt(data, U);
    }
}
