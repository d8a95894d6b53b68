/*
 * Extracts a native library from the app's installed package file and loads it by absolute path.
 * loadLibrary asks getLibraryFile for a usable file. getLibraryFile returns a copy already in the
 * private library directory or the cache directory. Otherwise it deletes stale copies, opens the
 * package file as a zip, picks the first entry that matches a supported ABI in order, and copies
 * it out. Failed copies are retried, and later tries switch to the cache directory.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    public static final String LIB_DIR = Names.obfuscate("");
    /**
     * System.mapLibraryName turns a base name into the platform's file name, such as lib<name>.so
     * on Android.
     */
    public static final String LIB_FILE_NAME = System.mapLibraryName(Names.obfuscate(""));

    public static String getLibFileName() {
        return LIB_FILE_NAME;
    }

    public static File getLibraryFile(final Context context) {
        final String fileName = NativeLibLoader.LIB_FILE_NAME + Names.obfuscate("");

        // The extracted copy's name is LIB_FILE_NAME plus a suffix, so it still starts with
        // LIB_FILE_NAME and the cleanup filter below matches it.
        final File privateFile = new File(context.getDir(LIB_DIR, Context.MODE_PRIVATE), fileName);
        if (privateFile.isFile()) {
            // The library was already extracted to the private directory.
            return privateFile;
        }

        final File cacheFile = new File(context.getCacheDir(), fileName);
        if (cacheFile.isFile()) {
            // The library was already extracted to the cache directory.
            return cacheFile;
        }

        // A second mapped name lets the filter also remove copies saved under another base name.
        final String libFileName = System.mapLibraryName(Names.obfuscate(""));
        // Delete stale copies matching either library name.
        final FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(final File dir, final String filename) {
                return filename.startsWith(NativeLibLoader.getLibFileName())
                        || filename.startsWith(libFileName);
            }
        };

        // Each call clears matching files in the whole parent directory of the given file, so both
        // the private and the cache directory are emptied of older copies.
        deleteMatching(privateFile, filter);
        deleteMatching(cacheFile, filter);

        // Determine the application's package file
        final ApplicationInfo info = context.getApplicationInfo();
        // sourceDir is the path of the installed package file, which is read as a zip archive.
        File sourceDir = new File(info.sourceDir);

        File targetFile = privateFile;
        ZipFile zip = null;
        try {
            zip = openZipFile(sourceDir);

            // Count the tries in case the file can't be extracted to the filesystem.
            for (int nTry = 0; nTry < 5; ++nTry) {
                // The entry is looked up again on every try, and a missing entry throws at once
                // instead of retrying.
                final ZipEntry entry = findLibraryEntry(zip);
                if (entry == null) {
                    throw new IllegalStateException(Names.obfuscate("")
                            + NativeLibLoader.LIB_FILE_NAME
                            + Names.obfuscate(""));
                }

                InputStream is = null;
                FileOutputStream os = null;
                try {
                    is = zip.getInputStream(entry);
                    os = new FileOutputStream(targetFile);
                    copyStream(is, os);
                } catch (final IOException ignored) {
                    // After three failed attempts, extract to the cache directory instead.
                    if (nTry >= 2) {
                        // Tries 1 to 3 write to the private file, and tries 4 and 5 write to the
                        // cache file. For example, after failures at nTry 0, 1 and 2, the target
                        // becomes cacheFile before nTry 3.
                        targetFile = cacheFile;
                    }
                    // The finally block still closes both streams before the next try starts.
                    continue;
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                }
                makeReadableExecutable(targetFile);
                return targetFile;
            }
            // This line is reached only after all five copy attempts have thrown.
            return targetFile;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (final IOException e) {
                    // Ignore.
                }
            }
        }
    }

    public static ZipEntry findEntry(final ZipFile zip, final String abi) {
        // The entry path is built from the ABI name between two fixed parts, followed by the
        // mapped library file name.
        final String zipEntryName = Names.obfuscate("") + abi + Names.obfuscate("") + LIB_FILE_NAME;
        ZipEntry entry = zip.getEntry(zipEntryName);
        if (entry != null) {
            return entry;
        }
        return null;
    }

    @SuppressLint("SetWorldReadable")
    public static void makeReadableExecutable(final File target) {
        target.setReadable(true, false);
        target.setExecutable(true, false);
        // The single-argument setWritable limits write permission to the owner, while read and
        // execute are granted to everyone. The boolean results are ignored.
        target.setWritable(true);
    }

    public static String[] getSupportedAbis() {
        // Before API 21, only the primary and secondary ABI fields exist. From API 21,
        // SUPPORTED_ABIS is in order of preference.
        if (Build.VERSION.SDK_INT < 21) {
            return new String[]{
                    Build.CPU_ABI,
                    Build.CPU_ABI2,
            };
        }
        // API Level 21+.
        return Build.SUPPORTED_ABIS;
    }

    public static void closeQuietly(final Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (final IOException e) {
            // Ignore.
        }
    }

    // Deletes the files in the given file's directory that match the filter.
    public static void deleteMatching(final File file, final FilenameFilter filter) {
        // The file must have a parent, which holds here because every caller builds its file
        // inside a directory.
        final File[] children = file.getParentFile().listFiles(filter);

        // listFiles() returns null if the parent is not a readable directory.
        if (children == null) {
            return;
        }

        for (final File fileToDelete : children) {
            // The result of the deletion is ignored.
            fileToDelete.delete();
        }
    }

    public static void copyStream(final InputStream is, final OutputStream os) throws IOException {
        // The stream is copied in 8 KB chunks until read returns -1. Neither stream is closed
        // here, because the caller owns them.
        final byte[] buffer = new byte[8192];

        while (true) {
            final int size = is.read(buffer);
            if (size == -1) {
                break;
            }
            os.write(buffer, 0, size);
        }
    }

    public static ZipEntry findLibraryEntry(final ZipFile zip) {
        final String[] supportedAbis = getSupportedAbis();

        // The first ABI in preference order that has an entry wins.
        for (final String abi : supportedAbis) {
            final ZipEntry entry = findEntry(zip, abi);
            if (entry != null) {
                return entry;
            }
        }

        return null;
    }

    /**
     * The method is synchronized, so two callers cannot extract and load at the same time.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static synchronized void loadLibrary(final Context context) {
        // System.load() requires the absolute path of the library.
        System.load(NativeLibLoader.getLibraryFile(context).getAbsolutePath());
    }

    public static ZipFile openZipFile(final File sourceDir) {
        // Open the file as a .zip file, with up to five attempts
        for (int nTry = 0; nTry < 5; ++nTry) {
            // Each failed open is retried, up to five times in total, before an
            // IllegalStateException naming the path is thrown.
            try {
                return new ZipFile(sourceDir, ZipFile.OPEN_READ);
            } catch (final IOException e) {
                continue;
            }
        }
        throw new IllegalStateException(Names.obfuscate("")
                + sourceDir.getAbsolutePath());
    }
}
