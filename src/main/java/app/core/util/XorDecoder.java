/*
 * Reverses a Base64 plus repeating-key XOR encoding to get a string back.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;

/**
 * 简单的 XOR 字符串解密（需与加密端使用相同的 key）
 */
public final class XorDecoder {

    /**
     * 使用给定 key 对输入 bytes 做 XOR，返回结果。
     * 注意：当前实现会直接修改并返回传入的数组，调用方不应依赖于原数组不变。
     */
    public static byte[] xorBytes(byte[] inBytes, final String key) {
        // The key is repeated over the input: with 5 bytes and a 2-character key, key positions
        // 0,1,0,1,0 are used. An empty key throws on the first byte, and an empty input is
        // returned untouched.
        int keyLen = key.length();
        int i = 0;
        int j = 0;

        while (i < inBytes.length) {
            if (j >= keyLen) {
                j = 0;
            }

            // Because of the byte cast, only the low 8 bits of each key char affect the result.
            inBytes[i] = (byte) (inBytes[i] ^ key.charAt(j));
            ++i;
            ++j;
        }

        return inBytes;
    }

    /**
     * 使用 Base64 解码并 XOR 解密并以 UTF-8 解析为字符串
     */
    public String decrypt(String encrypted, String hexKey) {
        try {
            byte[] decodeB = Base64Decoder.decode(encrypted, 2);
            byte[] decodeA = xorBytes(decodeB, hexKey);
            return new String(decodeA, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This branch decodes the Base64 input again and builds the string with the platform
            // default charset.
            byte[] decodeBForE = Base64Decoder.decode(encrypted, 2);
            byte[] decodeA = xorBytes(decodeBForE, hexKey);
            return new String(decodeA);
        }
    }

}
