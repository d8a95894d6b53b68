/*
 * Reads and writes UTF-8 text under Environment.getExternalStorageDirectory(). Callers can check
 * isAvailable first. I/O failures never escape: read gives null, and write silently does nothing.
 */
package app.core.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files on the shared external storage, by path relative to its root.
 */
public class ExternalStorage {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String read(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Missing paths and directories both give null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file's length when opened; the loop stops at that size or at end of
            // stream, and the String uses only the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(String relativePath, String value) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        File dir = file.getParentFile();
        // Parent folders are created as needed; if mkdirs fails, opening the stream fails and the
        // catch below absorbs it.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null value truncates the file to zero bytes rather than deleting it.
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // storage not writable: the value stays only in preferences
        }
    }
}
