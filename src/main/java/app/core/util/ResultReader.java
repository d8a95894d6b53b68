/*
 * A stub model reader: readResult ignores the reader it is given and always returns null.
 */
package app.core.util;

import android.util.JsonReader;

import androidx.annotation.Nullable;

public final class ResultReader {
    /** Merge paths, which this renderer does not draw: nothing is read, the caller skips the object. */
    @Nullable
    public static ContentModel readResult(JsonReader reader) {
        return null;
    }
}
