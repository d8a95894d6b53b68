/*
 * Builds a random IV of the cipher's block size by XORing fresh SecureRandom bytes with the
 * password's characters, using a random number's text when the password is empty.
 */
package app.core.util;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvGenerator {
    // 生成iv
    public static byte[] generateIv(Cipher cipher, String password) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(password)) {
            password = String.valueOf(random.nextDouble());
        }
        byte[] tmp = new byte[blockSize * 2];
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        // Only tmp[blockSize..] reaches the IV; e.g. blockSize 16 and "abc" put 'b' (index 16%3)
        // into tmp[16].
        for (int i = 1; i < blockSize * 2; i++) {
            tmp[i] = (byte) (password.codePointAt(i % password.length()) & 0x7f);
        }
        for (int i = 0; i < blockSize; i++) {
            iv[i] ^= tmp[blockSize + i];
        }
        return iv;
    }
}
