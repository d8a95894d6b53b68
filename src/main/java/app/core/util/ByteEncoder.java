/*
 * Builds byte arrays for single fields in big-endian order and joins them with concat, in argument
 * order, into one packet.
 */
package app.core.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Big-endian field encodings of the packet format {@link ByteBlock} writes.
 */
public final class ByteEncoder {

    public static byte[] ofByte(byte value) {
        return new byte[]{value};
    }

    public static byte[] ofChars(char first, char second) {
        // Each char is cast to a byte, keeping only its low eight bits.
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] ofShort(short value) {
        // ByteBuffer defaults to big-endian, e.g. 0x0102 becomes {0x01, 0x02}.
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] ofLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    /** Two reserved bytes, zero. */
    public static byte[] reservedBytes() {
        return new byte[2];
    }

    /** The four bytes that close a packet, zero. */
    public static byte[] trailerBytes() {
        return new byte[4];
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // A null part throws; empty parts add nothing.
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
