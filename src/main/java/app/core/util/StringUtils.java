/*
 * Static string helpers: blank and equality checks, null defaults, stack-trace capture,
 * gzip-plus-Base64 encoding with or without a length header, a digest string, and a reflective
 * lookup that falls back to a default. The encoding, digest and reflective helpers catch every
 * exception and return an empty string, null or the default instead of throwing.
 */
package app.core.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串/文本处理工具
 */
public class StringUtils {

    /**
     * 异常堆栈转字符串
     */
    public static String stackTraceToString(Throwable th) {
        // A null throwable gives "" rather than a trace.
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        }
        return "";
    }

    /**
     * 字符串 Gzip 压缩并转换为 Base64
     */
    public static String compressToBase64(String str) {
        // Null, empty and whitespace-only input all give "" without compressing.
        if (isBlank(str)) {
            return "";
        }
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes(StringLookup.decode("")));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
            byte[] bArr = new byte[1024];
            while (true) {
                // Copies the bytes into the gzip stream in 1024-byte chunks until read returns -1.
                int read = byteArrayInputStream.read(bArr, 0, 1024);
                if (read == -1) {
                    break;
                }
                gzip.write(bArr, 0, read);
            }
            gzip.flush();
            // Closing the gzip stream writes its trailer, so the byte array is taken only
            // afterwards.
            gzip.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks.
            return new String(Base64.encode(byteArray, 2));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 判断字符串是否含有非空白字符
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 附带长度数值首部的 Gzip Base64 编码
     */
    public static String compressWithLength(String str) {
        try {
            // The header is str.length() as a 4-byte little-endian int, so 300 characters become
            // 2C 01 00 00 ahead of the gzip bytes.
            ByteBuffer orderLenBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            byte[] intArray = orderLenBuffer.putInt(str.length()).array();
            ByteArrayOutputStream outArray = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzipInputStream = new GZIPOutputStream(outArray);
            gzipInputStream.write(str.getBytes(StringLookup.decode("")));
            gzipInputStream.close();
            outArray.close();
            byte[] finalBytes = new byte[outArray.toByteArray().length + intArray.length];
            System.arraycopy(intArray, 0, finalBytes, 0, intArray.length);
            System.arraycopy(outArray.toByteArray(), 0, finalBytes, intArray.length, outArray.toByteArray().length);
            // Flag 8 is Base64.URL_SAFE. A null str fails earlier and returns "".
            return Base64.encodeToString(finalBytes, 8);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 判断字符串是否全为可打印 ASCII 字符
     */
    public static boolean isPrintable(String str) {
        if (str != null) {
            for (byte b : str.getBytes()) {
                // Rejects bytes 0 to 31 and 127; null input counts as printable.
                if ((b >= 0 && b <= 31) || b >= Byte.MAX_VALUE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断字符串是否为 null、空串或全为空白字符
     */
    public static boolean isBlank(String str) {
        // Returns false at the first non-whitespace character, so " a" is not blank while "", "  "
        // and null are.
        if (str != null) {
            int strLen = str.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    public static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        // A key mapped to null gets the default, just like an absent key.
        return map == null ? defaultValue : map.get(key) == null ? defaultValue : map.get(key);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; a null against any string is not.
        return a == null ? b == null : a.equals(b);
    }

    public static String invokeStatic(String key, String defaultStr) {
        try {
            // Calls a static two-String method found by reflection and casts its result. A missing
            // class or method, a failed call or a non-String result all return defaultStr.
            return (String) Class.forName(StringLookup.decode(""))
                    .getMethod(StringLookup.decode(""), String.class, String.class)
                    .invoke(null, key, defaultStr);
        } catch (Exception ex) {
            return defaultStr;
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String computeDigest(String input) {
        try {
            // Blank input returns null before any hashing.
            if (isBlank(input)) {
                return null;
            }
            MessageDigest instance = MessageDigest.getInstance(StringLookup.decode(""));
            instance.update(input.getBytes(StringLookup.decode("")));
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Each digest byte is formatted with the looked-up pattern and appended in order.
                sb.append(String.format(StringLookup.decode(""), Byte.valueOf(digest[i])));
            }
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
