/*
 * Receives one non-null string result through onResult.
 */
package app.core.util;

import androidx.annotation.NonNull;

public interface StringCallback2 {
    void onResult(@NonNull String value);
}
