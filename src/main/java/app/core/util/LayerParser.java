/*
 * Reads the fields of one rectangle-shape JSON object into a RectangleShape, taking name,
 * position, size and radius by key and skipping any other value.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public final class LayerParser {
    /** A rectangle: name, position, size and corner radius. */
    public static RectangleShape parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        CacheProvider<PointF, PointF> position = null;
        PointFKeyframeAnimation size = null;
        FloatKeyframes radius = null;
        // The reader must already be inside the object, because the caller begins and ends it. A
        // key that never appears leaves its field null.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = PointKeyframeParser.parsePointKeyframe(reader, composition);
                    break;
                case "s":
                    size = ValueParser.parsePoint(reader, composition);
                    break;
                case "r":
                    radius = ValueParser.parseFloat(reader, composition, true);
                    break;
                default:
                    // Skipping keeps the reader aligned, since nextName would fail on an unread
                    // value.
                    reader.skipValue();
            }
        }
        return new RectangleShape(name, position, size, radius);
    }
}
