/*
 * Reads points, floats and colours from an android JsonReader placed at the value to read, scaling
 * point coordinates by a given factor. parsePoint picks a reader from the next token: an array of
 * numbers, an object whose keys are matched against two decoded names, or bare numbers inside an
 * array the caller has already opened. parsePointList gathers points from an array of arrays. The
 * readers skip extra trailing values so the stream stays aligned for the caller.
 */
package app.core.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils4 {

    /**
     * Reads the first two numbers, skips any further entries, then closes the array: [3, 4, 5]
     * with scale 2 gives (6, 8).
     */
    public static PointF parsePointFromArray(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonToken.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    public static List<PointF> parsePointList(JsonReader reader, float scale) throws IOException {
        List<PointF> list = new ArrayList<>();
        reader.beginArray();
        // Collects elements while the next one is an array; at the first element that is not, the
        // following endArray expects the outer array to close.
        while (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            list.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return list;
    }

    /**
     * Accepts a bare number, or an array whose first entry is used and the rest skipped, so [0.5,
     * 1] gives 0.5; any other token raises IllegalArgumentException with the token appended.
     */
    public static float parseFloat(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException(StringLookup.decode("") + token);
        }
    }

    public static PointF parsePointFromObject(JsonReader reader, float scale) throws IOException {
        float x = 0f;
        float y = 0f;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The hash is compared first as a cheap filter before equals; unmatched keys are
            // skipped, and a missing key leaves its coordinate at 0.
            int hash = name.hashCode();
            if (hash == 120 && name.equals(StringLookup.decode(""))) {
                x = parseFloat(reader);
            } else if (hash == 121 && name.equals(StringLookup.decode(""))) {
                y = parseFloat(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        return new PointF(x * scale, y * scale);
    }

    /**
     * Expects the reader to be inside an array already: it reads two numbers, skips the rest and
     * leaves the closing bracket to the caller.
     */
    public static PointF parsePointFromNumbers(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        while (reader.hasNext()) {
            reader.skipValue();
        }

        return new PointF(x * scale, y * scale);
    }

    @ColorInt
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Components are fractions from 0 to 1, scaled by 255 and truncated, so 0.5 gives 127;
        // alpha is fixed at 255 and any fourth entry is skipped.
        int r = (int) (255 * reader.nextDouble());
        int g = (int) (255 * reader.nextDouble());
        int b = (int) (255 * reader.nextDouble());

        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }


    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return parsePointFromArray(reader, scale);
            case BEGIN_OBJECT:
                return parsePointFromObject(reader, scale);
            case NUMBER:
                return parsePointFromNumbers(reader, scale);
            // Strings, booleans, nulls and closing tokens are rejected with the peeked token in
            // the message.
            default:
                throw new IllegalArgumentException(StringLookup.decode("")
                        + reader.peek());
        }
    }

}
