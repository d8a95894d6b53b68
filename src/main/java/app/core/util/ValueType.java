/*
 * Maps a header's type byte to a constant by ordinal.
 */
package app.core.util;

/**
 * Type of a header value in an event-stream message, as written in its first byte.
 */
public enum ValueType {
    TRUE, FALSE, BYTE, SHORT, INT, LONG, BYTES, STRING, DATE, UUID;

    /**
     * The byte is the ordinal, so 4 gives `INT` and 7 gives `STRING`. Negative bytes and bytes of
     * 10 or more throw `IllegalStateException`.
     */
    public static ValueType fromByte(byte b) {
        if (b < 0 || b >= values().length) {
            throw new IllegalStateException("Unknown header value type: " + b);
        }
        return values()[b];
    }
}
