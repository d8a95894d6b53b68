/*
 * Converts between strings and byte arrays at exactly one byte per char, for text limited to 7-bit
 * ASCII.
 */
package app.core.util;

public enum AsciiCodec {
    ; // 无枚举常量

    public static byte[] toAsciiBytes(String data) {
        char[] chars = data.toCharArray();
        byte[] bytes = new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Any char above 127 throws, with the index and the whole input in the message. For
            // example, 'é' (233) at index 2 throws instead of being truncated.
            if (ch > 127) {
                throw new IllegalArgumentException(StringDecoder.decode("") + i + StringDecoder.decode("") + data);
            }
            bytes[i] = (byte) ch;
        }

        return bytes;
    }

    public static String fromAsciiBytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        int idx = 0;

        for (byte b : bytes) {
            // Each byte is widened with sign extension, so a negative byte such as -1 becomes char
            // 0xFFFF.
            chars[idx++] = (char) b;
        }

        return new String(chars);
    }
}
