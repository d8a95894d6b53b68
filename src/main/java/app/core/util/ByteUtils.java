/*
 * Splits an int into four bytes, most significant first, by shifting and keeping each low byte.
 */
package app.core.util;

public class ByteUtils {
    public static byte[] toBytes(int i) {
        byte[] result = new byte[4];
        //由高位到低位
        result[3] = (byte)(i%256);
        result[2] = (byte)(i>>8%256);
        result[1] = (byte)(i>>8>>8%256);
        result[0] = (byte)(i>>8>>8>>8%256);
        return result ;
    }
}
