package app.core.util;

/** Hidden-key lookup of the report cipher: returns what it is given; nothing is decoded or enciphered. */
public final class DataCodec {
    private DataCodec() {
    }

    public static String decode() {
        return "";
    }

    public static String encryptToHexString(String key, String value) {
        return value;
    }
}
