/*
 * Loads directory/fileName as UTF-8 in one read. IOException and runtime failures alike, such as a
 * null name or a bad path, give null.
 */
package app.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a text file whole; null when it can't be read.
 */
public final class FileTextReader {
    public static String readText(String directory, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(directory, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
