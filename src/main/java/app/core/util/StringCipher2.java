/*
 * Encrypts and decrypts strings with AesCipher2 under a key derived by Hashes.digest, carrying the
 * ciphertext as Base64 text, and hashes strings using the same key as salt. A null or empty key
 * leaves every method returning its input unchanged.
 */
package app.core.util;

import android.text.TextUtils;
import android.util.Base64;

public class StringCipher2 implements StringCodec {
    public String salt = null;
    public String key = null;

    /**
     * Salt and key both take the given key; they stay null when it is null or empty.
     */
    public StringCipher2(String encryptKey) {
        if (!TextUtils.isEmpty(encryptKey)) {
            salt = encryptKey;
            key = encryptKey;
        }
    }

    @Override
    public String encrypt(String content) {
        if (key != null && content != null) {
            String encrypt = null;
            try {
                // The key is digested again on each call rather than cached.
                byte[] encodeKey = Hashes.digest(key);

                // Base64.DEFAULT inserts line breaks, which decoding with DEFAULT accepts.
                encrypt = new String(Base64.encode(AesCipher2.encrypt(content.getBytes(), encodeKey), Base64.DEFAULT), obfuscated.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any exception the input comes back as is, the same result as having no key.
            if (encrypt != null) {
                content = encrypt;
            }
        }
        return content;
    }

    @Override
    public String decrypt(String encryptContent) {
        if (key != null && encryptContent != null) {
            String decrypt = null;
            try {
                byte[] encodeKey = Hashes.digest(key);

                decrypt = new String(AesCipher2.decrypt(Base64.decode(encryptContent.getBytes(), Base64.DEFAULT), encodeKey), obfuscated.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (decrypt != null) {
                encryptContent = decrypt;
            }
        }
        return encryptContent;
    }

    @Override
    public String digest(String content) {
        if (salt == null) return content;
        // Hex hash of the content with the salt appended; a null hash falls back to the content.
        String digest = Hashes.toHex(content + salt);
        return (digest != null) ? digest : content;
    }

    @Override
    public String digestAlt(String content) {
        if (salt == null) return content;
        // Same computation as digest, so both return the same value for the same input.
        String digest = Hashes.toHex(content + salt);
        return (digest != null) ? digest : content;
    }
}
