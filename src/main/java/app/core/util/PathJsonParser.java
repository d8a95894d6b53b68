/*
 * Reads one fill shape from JSON into a ShapeFill. It takes a name, a colour parsed as keyframes,
 * an integer opacity, a hidden flag and a numeric fill rule, each from its own key.
 */
package app.core.util;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class PathJsonParser {

    /**
     * Consumes the remaining name/value pairs of an object the caller has already opened, and
     * leaves it open for the caller to close. Unknown keys are skipped with skipValue, so the
     * reader stays aligned.
     */
    public static ShapeFill parsePathData(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        IntegerKeyframeAnimation color = null;
        IntegerDataSource opacity = null;
        boolean hidden = false;
        int fillType = 1;

        while (reader.hasNext()) {
            String key = reader.nextName();
            // Compares hashCode before equals, so most keys that do not match cost a single
            // integer comparison.
            int hash = key.hashCode();
            if (hash == 3519 && key.equals(StringLookup.decode(""))) {
                name = reader.nextString();
            } else if (hash == 99 && key.equals(StringLookup.decode(""))) {
                color = ValueParser.parseColor(reader, composition);
            } else if (hash == 111 && key.equals(StringLookup.decode(""))) {
                opacity = ValueParser.parseInteger(reader, composition);
            } else if (hash == -396065730 && key.equals(StringLookup.decode(""))) {
                hidden = reader.nextBoolean();
            } else if (hash == 114 && key.equals(StringLookup.decode(""))) {
                fillType = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }

        // A fill rule of 1, which is also the default when the key is absent, maps to WINDING. Any
        // other number, for example 2, maps to EVEN_ODD.
        Path.FillType type =
                fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
        return new ShapeFill(name, hidden, type, color, opacity);
    }
}
