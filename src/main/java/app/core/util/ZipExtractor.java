/*
 * Extracts every entry of a zip file into a destination directory, creating the directory and any
 * missing parent folders. Before anything is written, each entry's path is checked to resolve
 * inside the destination, and any failure throws an IOException.
 */
package app.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {


    public static void unzip(final String zipFilePath, final String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        // mkdirs returns false on failure, so that result becomes an IOException here.
        if(!destDir.exists()) {
            if(!destDir.mkdirs()) {
                throw new IOException(StringLookup.decode("")+ destDirectory);
            }
        }
        try(
                FileInputStream fis = new FileInputStream(zipFilePath); ZipInputStream zis = new ZipInputStream(fis)
        ) {
            ZipEntry zipEntry;
            while((zipEntry = zis.getNextEntry())!= null) {
                File newFile = new File(destDir, zipEntry.getName());
                // Reject entries that would escape the destination directory.
                String canonicalDestPath = destDir.getCanonicalPath();
                String canonicalNewPath = newFile.getCanonicalPath();
                // The trailing separator matters: with a destination of /data/out, the entry
                // ../out2/x resolves to /data/out2/x, which starts with /data/out but not with
                // /data/out/. An entry that resolves to the destination itself is also rejected.
                if(!canonicalNewPath.startsWith(canonicalDestPath+File.separator)) {
                    throw new IOException(StringLookup.decode("") + zipEntry.getName());
                }
                if(zipEntry.isDirectory()) {
                    if(!newFile.isDirectory()) {
                        if(!newFile.mkdirs()) {
                            throw new IOException(StringLookup.decode("") + newFile.getAbsolutePath());
                        }
                    }
                } else {
                    File parent = newFile.getParentFile();
                    // Makes the parent folders for files whose directory entries are absent or
                    // come later in the archive.
                    if(!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException(StringLookup.decode("") + parent.getAbsolutePath());
                    }
                    // Any existing file at this path is overwritten.
                    try(FileOutputStream fos = new FileOutputStream(newFile)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // read returns -1 at the end of the current entry, which ends the loop.
                        while((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                // Closes the current entry so the stream can move to the next one.
                zis.closeEntry();
            }
        }
    }
}
