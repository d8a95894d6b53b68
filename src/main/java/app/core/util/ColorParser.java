/*
 * Reads four numbers in red, green, blue, alpha order, either bare or wrapped in a JSON array, and
 * packs them into an ARGB color int.
 */
package app.core.util;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorParser implements JsonValueAdapter<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        double r, g, b, a;
        // Bare numbers are consumed straight from the current position, so the caller must place
        // the reader on the first component.
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        r = reader.nextDouble();
        g = reader.nextDouble();
        b = reader.nextDouble();
        a = reader.nextDouble();
        if (isArray) {
            reader.endArray();
        }

        // Components given in the 0..1 range are scaled up to 0..255.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0 && a <= 1.0) {
            r *= 255.0;
            g *= 255.0;
            b *= 255.0;
            a *= 255.0;
        }

        // Casts truncate. For example, 0.5 becomes 127.5 after scaling and then 127. If any
        // component exceeds 1.0, none are scaled, so (0.5, 200, 0, 255) keeps 0.5 and it truncates
        // to 0.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
