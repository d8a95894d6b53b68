/*
 * Compresses and decompresses whole byte arrays in memory with gzip, copying through a 4096-byte
 * buffer. Each method creates its streams inside try and closes all three in finally. Each close
 * has its own try, so a failed close or a stream still null does not stop the others. Only errors
 * raised by the copy itself reach the caller.
 */
package app.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream bain = null;
        ByteArrayOutputStream baout = null;
        GZIPOutputStream gzout = null;
        try {
            bain = new ByteArrayInputStream(data);
            baout = new ByteArrayOutputStream();
            gzout = new GZIPOutputStream(baout);
            byte[] buf = new byte[4096];
            int len;
            while ((len = bain.read(buf)) != -1)
                gzout.write(buf, 0, len);
            gzout.flush();
            // finish writes the remaining compressed data and the gzip trailer into baout; reading
            // the bytes before it would give an incomplete stream.
            gzout.finish();
            byte[] result = baout.toByteArray();
            return result;

        } finally {
            try {
                bain.close();
            } catch (Exception e) {
            }
            try {
                baout.close();
            } catch (Exception e) {
            }
            try {
                gzout.close();
            } catch (Exception e) {
            }
        }
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bain = null;
        ByteArrayOutputStream baout = null;
        GZIPInputStream gzin = null;
        try {
            bain = new ByteArrayInputStream(data);
            // The constructor reads the gzip header at once, so non-gzip input fails here with an
            // IOException.
            gzin = new GZIPInputStream(bain);
            byte[] buf = new byte[4096];
            int len;
            baout = new ByteArrayOutputStream();
            // Reads until the end of the compressed stream; baout grows as needed.
            while ((len = gzin.read(buf, 0, buf.length)) != -1)
                baout.write(buf, 0, len);
            baout.flush();
            byte[] result = baout.toByteArray();
            return result;

        } finally {
            try {
                baout.close();
            } catch (Exception e) {
            }
            try {
                gzin.close();
            } catch (Exception e) {
            }
            try {
                bain.close();
            } catch (Exception e) {
            }
        }
    }
}
