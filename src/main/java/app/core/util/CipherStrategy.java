/*
 * encrypt and decrypt map strings both ways, while each hash method maps an input to one string.
 */
package app.core.util;

/**
 * A keyed string cipher with two keyed hashes.
 */
public interface CipherStrategy {
    String encrypt(String text);

    String decrypt(String text);

    String hashWithKey(String input);

    String hashWithKeySuffix(String input);
}
