/*
 * encodeIfNotEmpty is the only writer, and decodeString simply forwards to PayloadCodec. The
 * private gzip and hex helpers turn the URL-encoded text into lowercase hex. Short output is grown
 * by padding before the frame and filler are added. Any exception gives the empty result rather
 * than a partial one.
 */
package app.core.util;


import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * The payload codec of the app's stored records (VIP records, order history, the server-config cache):
 * {@link #encodeIfNotEmpty} writes what {@link PayloadCodec#decodePayload} reads (URL-encoded, gzipped,
 * hex-written, with filler at the places the decoder drops); "" stays "".
 */
public final class StringCodec2 {
    private static final String HEX = "0123456789abcdef";

    private StringCodec2() {
    }

    public static String decodeString(String s) {
        return PayloadCodec.decodePayload(s);
    }

    public static String encodeIfNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            String text = URLEncoder.encode(s, "UTF-8");
            String hex = hex(gzip(text, Deflater.DEFAULT_COMPRESSION));
            // the decoder drops 5 characters at offset 100: a short text is padded with spaces ("+") that parse away
            while (hex.length() + 5 < 106) {
                text = text + "+";
                // Padding is re-gzipped with no compression so that every added character
                // lengthens the output by two hex digits and the loop ends. With compression, a
                // run of "+" would barely grow the output.
                hex = hex(gzip(text, Deflater.NO_COMPRESSION));
            }
            // Framed length is hex.length() + 5, and the loop keeps it at 106 or more. So
            // substring(0, 100) below cannot fail, and at least six characters follow the inserted
            // filler.
            String framed = "00" + hex.charAt(0) + "0" + hex.substring(1) + "00";
            return framed.substring(0, 100) + "00000" + framed.substring(100);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] gzip(String text, final int level) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out) {
            {
                // The instance initializer of this anonymous subclass sets the level on
                // GZIPOutputStream's protected Deflater before any data is written.
                def.setLevel(level);
            }
        };
        gzip.write(text.getBytes("UTF-8"));
        // close() finishes the deflate stream and writes the gzip trailer; reading the buffer
        // before it would give cut-off data.
        gzip.close();
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift keeps negative bytes right. Byte -1 gives (-1 >> 4) & 0xf =
            // 15 and -1 & 0xf = 15, so "ff".
            sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
        }
        return sb.toString();
    }
}
