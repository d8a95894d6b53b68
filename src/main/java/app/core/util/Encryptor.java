/*
 * Turns id bytes into Base64 text with NO_WRAP, so the result is a single line. decrypt decodes
 * stored Base64 and sends it back through encrypt, and decryptFallback returns a cached value
 * untouched.
 */
package app.core.util;

import android.util.Base64;

/**
 * Seals the device id for the secure store: RC4 with the app's key ({@link Rc4Cipher}), then Base64.
 */
public class Encryptor {

    public String encrypt(byte[] raw) {
        if (raw == null) {
            return null;
        }
        // A copy goes to the cipher call, so the caller's array is left as given; a null from the
        // cipher gives null instead of text.
        byte[] sealed = Rc4Cipher.decrypt(raw.clone());
        return sealed == null ? null : Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    /** The sealed form of a stored (Base64) id; null when the id is no Base64 text. */
    public String decrypt(String id) {
        try {
            return encrypt(Base64.decode(id, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** An id kept unsealed by an earlier version is the id itself. */
    public String decryptFallback(String cached) {
        return cached;
    }
}
