/*
 * Wraps the given array without copying, so getData hands out that same array; a null array
 * reports length 0.
 */
package app.core.util;

/**
 * A block of bytes built once and read as a whole.
 */
public class ByteArrayBase {
    public final byte[] data;

    public ByteArrayBase(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int length() {
        return data == null ? 0 : data.length;
    }
}
