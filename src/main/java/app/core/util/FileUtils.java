package app.core.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Helper methods for locating cache directories and writing temporary files.
 */
public final class FileUtils {

    static {
        Names.obfuscate("");
        try {
            System.getProperty(Names.obfuscate(""));
        } catch (IllegalArgumentException unnamed) {
            // a hidden property name that reads empty names no property
        }
    }

    /**
     * Gets the most appropriate cache directory.
     * <p>
     * It tries, in order:
     * </p>
     * <ol>
     * <li>the package directory on external storage, but only if {@code preferExternal==true} and
     * the external storage state matches the expected state</li>
     * <li>application's internal cache</li>
     * <li>a path built around the package name if none of the above are available</li>
     * </ol>
     *
     * @param context        The application's {@code Context}.
     * @param preferExternal Whether to prefer the external storage over the internal cache.
     * @return The most appropriate cache directory.
     */
    @NonNull
    public static File getCacheDirectory(@NonNull final Context context, final boolean preferExternal) {

        String storageState = "";

        try {
            storageState = Environment.getExternalStorageState();
        } catch (final NullPointerException ignored) {
            // Treated as an unknown storage state.
        }

        File cacheDirectory = null;
        if (preferExternal && Names.obfuscate("").equals(storageState)) {
            cacheDirectory = getExternalCacheDirectory(context);
        }
        if (cacheDirectory == null) {
            cacheDirectory = context.getCacheDir();
        }
        if (cacheDirectory == null) {
            final String cacheDirectoryName
                    = Names.obfuscate("")
                    + context.getPackageName()
                    + Names.obfuscate("");

            cacheDirectory = new File(cacheDirectoryName);
        }
        return cacheDirectory;
    }

    /**
     * Saves a {@link String} to a temporary file.
     *
     * @param filedata The data to write to the temporary file, as a String.
     * @return The absolute path to the temporary file containing the data.
     */
    @NonNull
    public static String writeToTempFile(final String filedata) {
        final Context context = AppContextHolder.getInstance().getContext();
        final File file = new File(FileUtils.getCacheDirectory(context, true) + File.separator + Names.obfuscate(""));
        FileWriter fileWriter;
        try {
            fileWriter = new FileWriter(file);
            final BufferedWriter out = new BufferedWriter(fileWriter);
            out.write(filedata);
            out.close();
        } catch (final IOException ioe) {
            ioe.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    /**
     * Gets the package's cache directory on external storage, creating it if needed.
     *
     * @param context The application's {@code Context}.
     * @return The directory, or {@code null} if it could not be created.
     */
    @Nullable
    public static File getExternalCacheDirectory(@NonNull final Context context) {
        final File dataDirectory;

        dataDirectory = new File(
                new File(Environment.getExternalStorageDirectory(), Names.obfuscate("")),
                Names.obfuscate("")
        );

        final File appCacheDirectory = new File(
                new File(dataDirectory, context.getPackageName()),
                Names.obfuscate("")
        );

        if (!appCacheDirectory.exists()) {
            if (!appCacheDirectory.mkdirs()) {
                return null;
            }
        }

        return appCacheDirectory;
    }
}
