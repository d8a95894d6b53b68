/*
 * Stand-in (stubs/): part of the small local replacement for the app's backend, which can't be had here.
 * Writes bodies in the payload encoding that the app's PayloadCodec reads: the URL-encoded JSON,
 * gzipped and hex-written, with noise characters at the places the decoder drops them.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

final class PayloadEncoder {
    private static final String HEX = "0123456789abcdef";

    private PayloadEncoder() {
    }

    static String encode(String json) {
        String text = URLEncoder.encode(json, StandardCharsets.UTF_8);
        String hex = hex(gzip(text, Deflater.DEFAULT_COMPRESSION));
        // The decoder drops 5 characters at offset 100, so the framed text must be longer than that:
        // a short JSON goes uncompressed, padded with trailing spaces ("+" once URL-encoded) that parse away.
        while (hex.length() + 5 < 106) {
            text = text + "+";
            hex = hex(gzip(text, Deflater.NO_COMPRESSION));
        }
        String framed = noise(2) + hex.charAt(0) + noise(1) + hex.substring(1) + noise(2);
        return framed.substring(0, 100) + noise(5) + framed.substring(100);
    }

    private static byte[] gzip(String text, int level) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out) {
            {
                def.setLevel(level);
            }
        }) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
        }
        return sb.toString();
    }

    private static String noise(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(HEX.charAt(ThreadLocalRandom.current().nextInt(16)));
        }
        return sb.toString();
    }
}
