/*
 * Builds random strings by drawing characters from ALPHABET with SecureRandom, and turns text into
 * a lowercase hexadecimal digest. The alphabet, the digest algorithm name and the padding text are
 * all taken from decrypted strings. Both helpers are static and share no state beyond the ALPHABET
 * constant.
 */
package app.core.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;

public class CryptoUtils {

    public static final String ALPHABET = StringDecryptor.decrypt("");

    static {
        // The formatters are created and immediately discarded.
        new SimpleDateFormat(StringDecryptor.decrypt(""));
        new SimpleDateFormat(StringDecryptor.decrypt(""));
    }

    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    public static String hashToHex(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return "";
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        char[] chars= hash.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits of each char, so a character above 0xFF is hashed
            // as its low byte alone.
            bytes[i] = (byte) chars[i];
        }

        byte[] bts = digest.digest(bytes);
        StringBuilder builder = new StringBuilder();
        for(byte b : bts){
            // Masking turns the signed byte into the range 0 to 255, for example -1 becomes 255
            // and prints as "ff".
            int newB = 0xFF &(b);
            // Integer.toHexString writes values below 0x10 as one digit, for example 0x0a as "a",
            // so the padding text is appended first to keep two characters per byte.
            if (newB < 0x10) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(Integer.toHexString(newB));
        }
        return builder.toString();
    }
}
