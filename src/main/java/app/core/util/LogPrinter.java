/*
 * Log sink contract: isLoggable takes an int and an optional string, and println takes an int, two
 * required strings and an optional throwable.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    boolean isLoggable(int i, @Nullable String str);

    void println(int i, @NonNull String str, @NonNull String msg, @Nullable Throwable throwable);
}
