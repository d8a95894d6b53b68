/*
 * Encrypts and decrypts strings and byte arrays with a block cipher, converting strings to and
 * from Base64 around the byte-level methods. Every method catches all exceptions and returns null
 * on failure, so callers must check for null rather than catch errors.
 */
package app.core.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher3 {


    /**
     * Transformation name passed to Cipher.getInstance on every call; it must be set before any
     * method here runs, or each call fails and returns null.
     */
    public static String algorithm;

    public static String decrypt(String key, String encrypted, String salt) {
        String decrypted = null;
        try {
            byte[] cipherText = decryptBytes(key, Base64Codec.decode(encrypted), salt);
            // If decryptBytes failed and returned null, this line throws, and the catch turns that
            // into a null result; the bytes are read with the platform default charset.
            decrypted = new String(cipherText);
        } catch (Exception e) {
        }
        return decrypted;
    }

    public static String encrypt(String key, String value, String salt) {
        String encoded = null;
        try {
            // value.getBytes() uses the platform default charset, so decrypt must run where that
            // charset matches to get the same text back.
            encoded = Base64Codec.encode(encryptBytes(key, value.getBytes(), salt));
        } catch (Exception e) {
        }
        return encoded;
    }

    public static byte[] decryptBytes(String key, byte[] encrypted, String salt) {
        byte[] decrypted = null;
        try {
            // The raw key string bytes become the key, so their length must suit the key algorithm
            // or init fails and null is returned.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringLookup.decode(""));
            Cipher cipher = Cipher.getInstance(algorithm);
            // The IV is built by CipherIvGenerator from the cipher and the salt; encryptBytes
            // builds it the same way.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(CipherIvGenerator.generateIv(cipher, salt)));
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception e) {
        }
        return decrypted;
    }

    public static byte[] encryptBytes(String key, byte[] cleartext, String salt) {
        byte[] encrypted = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringLookup.decode(""));
            Cipher cipher = Cipher.getInstance(algorithm);
            // Same key and IV setup as decryptBytes, with only the cipher mode changed.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(CipherIvGenerator.generateIv(cipher, salt)));
            encrypted = cipher.doFinal(cleartext);
        } catch (Exception e) {
        }
        return encrypted;
    }
}
