/*
 * Static helpers that read length-prefixed strings and byte arrays from a ByteBuffer, check
 * lengths and narrow numbers. Each reader reads an unsigned length prefix, validates it, then
 * reads that many bytes, advancing the buffer's position.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteBufferUtils {

    public static final String charset = StringDecoder.decode("");

    /**
     * Rejects zero and anything above maxSize; readByteString passes 255, readShortString 0x7FFF
     * (32767).
     */
    public static void checkRange(int size, int maxSize) {
        if (size == 0) throw new IllegalArgumentException(StringDecoder.decode(""));
        else if (size > maxSize) {
            throw new IllegalArgumentException(StringDecoder.decode("") + size);
        }
    }

    public static void checkLength(int length) {
        if (length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (length > 0x7FFF) {
            throw new IllegalArgumentException(StringDecoder.decode("") + length);
        }
    }

    public static long toUnsignedLong(int value) {
        // Keeps only the low 32 bits, so negatives map to their unsigned value: -1 becomes
        // 4294967295.
        return value & 0xFFFFFFFFL;
    }

    public static int toInt(long value) {
        int i = (int) value;
        // If casting back changes the value, it did not fit in an int; 2^31 casts to -2^31 and
        // throws.
        if (i != value) throw new ArithmeticException(StringDecoder.decode(""));
        return i;
    }

    public static String readByteString(ByteBuffer buf) throws UnsupportedEncodingException {
        // The mask gives 0..255; without it, a prefix byte 0x80 would read as -128.
        int len = buf.get() & 0xFF;
        checkRange(len, 255);
        byte[] bytes = new byte[len];
        buf.get(bytes);
        return new String(bytes, charset);
    }

    public static String readShortString(ByteBuffer buf) throws UnsupportedEncodingException {
        // The mask gives 0..65535, so any prefix from 32768 up fails the range check.
        int len = buf.getShort() & 0xFFFF;
        checkRange(len, 0x7FFF);
        byte[] bytes = new byte[len];
        buf.get(bytes);
        return new String(bytes, charset);
    }

    public static byte[] readShortBytes(ByteBuffer buf) {
        int length = buf.getShort() & 0xFFFF;
        checkLength(length);
        byte[] bytes = new byte[length];
        buf.get(bytes);
        return bytes;
    }

}
