/*
 * Delegates to android.util.Base64.encodeToString, passing the flags through; they choose padding,
 * line wrapping and the URL-safe alphabet.
 */
package app.core.util;

import android.util.Base64;

/** Encodes bytes as text (Base64 with the given android.util.Base64 flags): a data encoding, no hidden string. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
