package app.core.util;

public final class StringDecoder {

    public static final XorDecoder decoder = new XorDecoder();

    public static String decode(String encoded) {
        return decoder.decrypt(encoded, "O\u3007o8ooOo\u3007");
    }

}
