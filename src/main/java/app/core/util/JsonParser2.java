/*
 * Reads the text-animator part of a layer's JSON. parseResponse walks the outer object, passes the
 * value under "a" to parseAttributes and skips every other key. parseAttributes collects up to
 * four animations and packs them into a ValuePair2; each one stays null when its key is absent.
 * Both methods open and close their own object, so the reader must be positioned at the start of
 * an object.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

/** Reads the animated properties of a text layer: fill and stroke color, stroke width, tracking. */
public final class JsonParser2 {

    public static ValuePair2 parseResponse(JsonReader reader, Composition composition) throws IOException {
        ValuePair2 properties = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if ("a".equals(reader.nextName())) {
                // If "a" appears more than once, only the last one parsed is kept.
                properties = parseAttributes(reader, composition);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // With no "a" key, the caller still gets a pair whose four parts are null, never a null
        // pair.
        return properties == null ? new ValuePair2(null, null, null, null) : properties;
    }

    private static ValuePair2 parseAttributes(JsonReader reader, Composition composition) throws IOException {
        IntegerKeyframeAnimation fillColor = null;
        IntegerKeyframeAnimation strokeColor = null;
        FloatKeyframes strokeWidth = null;
        FloatKeyframes tracking = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "fc":
                    fillColor = ValueParser.parseColor(reader, composition);
                    break;
                case "sc":
                    strokeColor = ValueParser.parseColor(reader, composition);
                    break;
                case "sw":
                    strokeWidth = ValueParser.parseFloat(reader, composition, true);
                    break;
                case "t":
                    tracking = ValueParser.parseFloat(reader, composition, true);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Arguments go in the order fill color, stroke color, stroke width, tracking, matching the
        // constructor call in parseResponse.
        return new ValuePair2(fillColor, strokeColor, strokeWidth, tracking);
    }
}
