/*
 * Encrypts, decrypts and key-hashes strings for the CipherStrategy interface, all keyed by the
 * seed given to the constructor. The seed is digested by Hashes.digest into the AES key used by
 * AesCipher2, and ciphertext is carried as Base64 text. Every operation returns its input
 * unchanged when no seed was given or when its crypto or hash step fails.
 */
package app.core.util;

import android.text.TextUtils;
import android.util.Base64;

public class StringCipher implements CipherStrategy {

    public String keySeed = null;
    public String key = null;

    /** Returns what it is given: the hidden strings are not decoded. */
    public static String decode(String text) {
        return text;
    }

    /**
     * A null or empty seed leaves both key and keySeed null, which turns every operation into a
     * pass-through.
     */
    public StringCipher(String keySeed) {
        if (!TextUtils.isEmpty(keySeed)) {
            this.keySeed = keySeed;
            this.key = keySeed;
        }
    }

    @Override
    public String encrypt(String text) {
        if (key == null || text == null) return text;
        String ciphertext = null;
        try {
            // The plaintext bytes come from getBytes(), so they use the platform default charset.
            byte[] encrypted = AesCipher2.encrypt(
                text.getBytes(),
                Hashes.digest(key)
            );
            // Base64.DEFAULT inserts line breaks into long output; decrypt decodes with the same
            // flag and accepts them.
            ciphertext = new String(
                Base64.encode(encrypted, Base64.DEFAULT),
                StringCrypto.decodeString("")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ciphertext != null) {
            text = ciphertext;
        }
        return text;
    }

    @Override
    public String decrypt(String text) {
        // Reverses encrypt: decodes the Base64 first, then applies AES with the same digested key.
        // Text that is not valid Base64 makes the decode throw, so the input comes back unchanged.
        if (key == null || text == null) return text;
        String plaintext = null;
        try {
            byte[] decrypted = AesCipher2.decrypt(
                Base64.decode(text.getBytes(), Base64.DEFAULT),
                Hashes.digest(key)
            );
            plaintext = new String(decrypted, StringCrypto.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plaintext != null) {
            text = plaintext;
        }
        return text;
    }

    @Override
    public String hashWithKey(String input) {
        // Appends the seed to the input before hex hashing; for example, input "a" with seed "s"
        // hashes "as". hashWithKeySuffix below computes exactly the same value.
        if (keySeed == null) return input;
        String result = Hashes.toHex(input + keySeed);
        if (result != null) {
            return result;
        }
        return input;
    }

    @Override
    public String hashWithKeySuffix(String input) {
        if (keySeed == null) return input;
        String result = Hashes.toHex(input + keySeed);
        if (result != null) {
            return result;
        }
        return input;
    }
}
