/*
 * Both directions build an AES/ECB/PKCS5Padding cipher from the raw key bytes, which must be 16,
 * 24 or 32 long, and turn any failure, such as a bad key size or bad hex, into null.
 */
package app.core.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The request token's cipher: AES with the given key bytes, the cipher text as hex (CryptoUtil's hex form). */
public class CryptoUtil2 {

    public static String encrypt(String text, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Encodes the text as UTF-8 before encrypting; a null text also ends in null.
            return CryptoUtil.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String hex, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Turns the hex back into bytes first; a wrong key or damaged data fails the padding
            // check and gives null.
            return new String(cipher.doFinal(CryptoUtil.hexToBytes(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
