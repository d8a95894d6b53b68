/*
 * Base64-decodes the sealed text, runs the bytes through Rc4Cipher.decrypt and Base64-encodes the
 * result without line wraps. Malformed Base64 raises IllegalArgumentException, which becomes null,
 * as does a null from the cipher.
 */
package app.core.util;

import android.util.Base64;

/**
 * Opens a device id sealed by {@link Encryptor}: the stored (Base64) id again, or null.
 */
public class StringTransformer {

    public String transform(String sealed) {
        try {
            byte[] raw = Rc4Cipher.decrypt(Base64.decode(sealed, Base64.NO_WRAP));
            return raw == null ? null : Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
