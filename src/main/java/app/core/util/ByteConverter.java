/*
 * Encodes as UTF-8 whatever the platform default, and maps a null string to null.
 */
package app.core.util;

import java.nio.charset.StandardCharsets;

/**
 * The UTF-8 bytes of keys and messages for the digest helpers.
 */
public final class ByteConverter {
    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
