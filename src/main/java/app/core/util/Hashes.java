/*
 * Computes a message digest of UTF-8 text or bytes, using an algorithm name from
 * StringCrypto.decodeString, and formats it as lowercase hex. Errors give null.
 */
package app.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Hashes {

    /**
     * 对文本的 UTF-8 字节取摘要，并转为小写十六进制字符串
     *
     * @param src 原文本
     * @return 十六进制摘要，失败时返回 null
     */
    public static String toHex(String src) {
        final char[] codeTable = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // A null src throws here and is caught, so the method returns null.
            byte[] digest = digest(src.getBytes(StandardCharsets.UTF_8));
            // A null digest gives an empty string, not null.
            char buf[] = new char[(digest == null ? 0 : digest.length) * 2];
            int c = 0;
            if (digest != null) {
                for (byte b : digest) {
                    // The mask drops sign extension, so the byte 0xAB (-85) gives 'a' then 'b'.
                    buf[c++] = codeTable[(b >>> 4) & 0x0F];
                    buf[c++] = codeTable[b & 0x0F];
                }
            }
            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure, including an unknown algorithm name, gives null.
     */
    public static byte[] digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringCrypto.decodeString("AWxZ"));
            md.update(data);
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digest(String str) {
        try {
            return digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
