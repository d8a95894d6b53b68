/*
 * With a single method, an implementation can be written as a lambda taking the reader and the
 * scale.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

/** Reads one value of a keyframe, scaled (to pixels, for lengths). */
public interface JsonValueAdapter<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
