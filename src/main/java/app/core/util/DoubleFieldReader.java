/*
 * Always returns null and never touches the reader, so the reader stays positioned at the value it
 * was handed.
 */
package app.core.util;

import android.util.JsonReader;

import androidx.annotation.Nullable;

public final class DoubleFieldReader {
    /** A kind of content this renderer has no model for: nothing is read, the caller skips the object. */
    @Nullable
    public static ContentModel read(JsonReader reader, Composition composition) {
        return null;
    }
}
