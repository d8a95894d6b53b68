/*
 * Static methods of an interface are not inherited, so callers must write StringCodec.decode or
 * StringCodec.decodeString. Implementations supply encrypt, decrypt and the two digest methods;
 * null comes back from both static helpers as null.
 */
package app.core.util;

/**
 * A string cipher (StringCipher2 implements it). Its static side is the hidden-string lookup:
 * it returns what it is given; the strings stay hidden, nothing is decoded.
 */
public interface StringCodec {

    String encrypt(String content);

    String decrypt(String encryptContent);

    String digest(String content);

    String digestAlt(String content);

    static String decode(String s) {
        return s;
    }

    static String decodeString(String s) {
        return s;
    }
}
