/*
 * Derives a key for each message from an eight-digit prefix and a fixed salt: the prefix plus the
 * salt is hashed, and the hex digest is turned back into key bytes for CryptoUtil2. sign splits an
 * incoming message into prefix and remainder and encrypts the remainder. generateToken makes a
 * fresh random prefix, decrypts the payload under the key derived from it, and puts the prefix in
 * front.
 */
package app.core.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

public class TokenUtils {

    public static final String salt = StringCrypto.decodeString("");

    // The first 8 characters of the message are the key prefix, the rest is the payload
    public static String sign(final String message) {
        // A message shorter than 8 characters makes substring throw
        // StringIndexOutOfBoundsException.
        final String prefixDigest = digestHex(takePrefix(message) + salt);
        final byte[] key = CryptoUtil.hexToBytes(prefixDigest);
        return CryptoUtil2.encrypt(dropPrefix(message), key);
    }

    public static String generateToken(final String payload) {
        final String prefix = generateCode();
        return prefix + CryptoUtil2.decrypt(payload,
                CryptoUtil.hexToBytes(digestHex(prefix + salt)));
    }

    // Shuffles the digits 0-9 and returns the first 8 of them
    public static String generateCode() {
        int[] list = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        Random random = new SecureRandom();
        int index, temp;
        // Fisher–Yates shuffle: each step swaps position i-1 with a random index below i, so every
        // ordering is equally likely.
        for (int i = list.length; i > 1; i--) {
            index = random.nextInt(i);
            temp = list[index];
            list[index] = list[i - 1];
            list[i - 1] = temp;
        }
        String code = "";
        // Taking 8 of the 10 shuffled digits gives a code with no repeated digit, for example
        // 52891047.
        for (int i = 0; i < 8; i++) {
            code += list[i];
        }
        AppLogger.INSTANCE.debug(StringCrypto.decodeString("") + code);
        return code;
    }

    public static String takePrefix(String str) {
        return str.substring(0, 8);
    }

    public static String dropPrefix(String str) {
        return str.substring(8, str.length());
    }

    public static String digestHex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance(StringCrypto.decodeString(""));
            byte[] digest = messageDigest.digest(input.getBytes(StringCrypto.decodeString("")));
            return toHex(digest);
        } catch (Exception e) {
            // Any checked failure, such as an unknown algorithm or encoding name, is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        char[] HEX_DIGITS = StringCrypto.decodeString("").toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two characters, high nibble first; masking after the shift removes
            // sign extension, so byte 0xA3 maps to indices 10 and 3.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

}
