/*
 * Turns an encoded string back into text. stripOffsets removes characters at fixed positions,
 * hexToBytes parses the remaining hex pairs, gunzip inflates the bytes, and the result is
 * URL-decoded. decodeString returns an empty string on empty input or on any failure along the
 * way.
 */
package app.core.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

/**
 * 将经过偏移、16 进制编码并 gzip 压缩的字符串还原为文本。
 */
public class PayloadDecoder {
    /**
     * Drops indexes 100 to 104, then two characters from each end, then the character at index 1
     * of what remains. Input shorter than 105 characters throws, and decodeString turns that into
     * an empty string.
     */
    public static String stripOffsets(String content) {

        String chars = content.substring(0,100) + content.substring(105);
        String substring = chars.substring(2, chars.length() - 2);
        return substring.substring(0,1) + substring.substring(2);

    }

    /**
     * Hex -> bytes.
     */
    public static byte[] hexToBytes(String s) {
        if (s == null || s.trim().equals("")) {
            return new byte[0];
        }
        // An odd length ignores the last character, so "0aF" yields the single byte 0x0a. A pair
        // that is not hex throws NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }


    public static String decodeString(String image) {
        try {
            if (TextUtils.isEmpty(image)) {
                return "";
            }

            // 剥去偏移量，得到一串 16 进制组成的字符串
            String hex = stripOffsets(image);
            // 16 进制 -> byte 数组。
            byte[] bytes = hexToBytes(hex);
            // 对 byte 数组进行 gzip 解压缩。
            byte[] bytes_decoded = gunzip(bytes);
            // UrlDecode
            String returnString = URLDecoder.decode(new String(bytes_decoded));
            return returnString;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Gzip解压缩.
     */
    public static byte[] gunzip(byte[] bytes) {
        // Stays null if the input is not valid gzip. decodeString then fails while building the
        // String and returns an empty string.
        byte[] decompressedBytes = null;
        try {

            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

            GZIPInputStream gzipInputStream = new GZIPInputStream(bais);

            byte[] buf = new byte[1024];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int len;

            while ((len = gzipInputStream.read(buf, 0, buf.length)) != -1) {

                baos.write(buf, 0, len);

            }

            decompressedBytes = baos.toByteArray();

            baos.flush();

            baos.close();

            gzipInputStream.close();

            bais.close();

        } catch (Exception e) {

            e.printStackTrace();

        }
        return decompressedBytes;
    }
}
