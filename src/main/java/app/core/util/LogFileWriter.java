/*
 * println creates the directory on demand and appends each entry to a file named by the current
 * date, so one file collects a whole day of entries. println is synchronized so that entries
 * written through this writer from several threads don't interleave. getLogFiles lists the files
 * sorted by name.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * A {@link LogPrinter} that appends each entry to a file of the day in one directory.
 */
public class LogFileWriter implements LogPrinter {
    public final File directory;

    public LogFileWriter(File directory) {
        this.directory = directory;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override
    public synchronized void println(int priority, @NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        // A fixed-width yyyyMMdd name makes name order match date order, which the sort in
        // getLogFiles relies on.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        // Append mode keeps earlier entries, and any failure while writing is dropped so it never
        // reaches the caller.
        try (FileWriter writer = new FileWriter(new File(directory, day + ".log"), true)) {
            writer.write(new LogEntry(tag, priority, msg, throwable).toString());
        } catch (Exception ignored) {
        }
    }

    /** The newest log files, at most {@code maxCount}, oldest first. */
    public File[] getLogFiles(int maxCount) {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        // With 10 files and maxCount 3, the last three by name are returned; maxCount 0 gives an
        // empty array.
        return files.length <= maxCount ? files : Arrays.copyOfRange(files, files.length - maxCount, files.length);
    }
}
