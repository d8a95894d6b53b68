/*
 * Turns an encoded payload back into text. stripNoise removes filler characters at fixed
 * positions, hexToBytes turns the remaining hex digits into bytes, gunzip inflates them and
 * URLDecoder decodes the result. decodePayload returns an empty string for empty input or when any
 * step throws.
 */
package app.core.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

public class PayloadCodec {

    // 去掉混入的填充字符
    public static String stripNoise(String value) {
        // For a 110-character input, dropping indices 100 to 104 leaves 105 characters, trimming
        // two from each end leaves 101, and removing index 1 leaves 100. Inputs shorter than 105
        // characters throw.
        String joined = value.substring(0, 100) + value.substring(105);
        String trimmed = joined.substring(2, joined.length() - 2);
        return trimmed.substring(0, 1) + trimmed.substring(2);
    }

    public static byte[] hexToBytes(String str) {
        if (str == null || str.trim().equals("")) {
            return new byte[0];
        } else {
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < str.length() / 2; i++) {
                // Each two characters become one byte, so an odd last character is dropped. "ff"
                // parses to 255 and casts to -1, while a non-hex pair throws
                // NumberFormatException.
                bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, (i * 2) + 2), 16);
            }
            return bytes;
        }
    }

    // 得到解压后的字符串
    public static String decodePayload(String payload) {
        try {
            boolean isBlank = TextUtils.isEmpty(payload);
            if (isBlank) {
                return "";
            }
            String noise = stripNoise(payload);
            byte[] hexBytes = hexToBytes(noise);
            byte[] unzipped = gunzip(hexBytes);
            // gunzip returns null when inflation fails, which makes new String throw, so the catch
            // returns an empty string.
            String str = URLDecoder.decode(new String(unzipped));
            return str;
        } catch (Exception e) {

        }
        return "";
    }

    public static byte[] gunzip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            b = baos.toByteArray();
            baos.flush();
            baos.close();
            gzip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }
}
