package app.core.util;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * Parses a point given as an array or as two consecutive numbers, scaled as a percentage.
 */
public class PointFParser2 implements JsonValueAdapter<ScaleXY> {
    public static final PointFParser2 INSTANCE = new PointFParser2();

    @Override
    public ScaleXY parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        // Skip the rest of the values in the array.
        while (reader.hasNext()) {
            reader.skipValue();
        }

        if (isArray) {
            reader.endArray();
        }

        return new ScaleXY(x / 100f * scale, y / 100f * scale);
    }
}
