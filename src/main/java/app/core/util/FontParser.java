/*
 * Turns one JSON font object into a FontModel, reading fFamily, fName, fStyle and ascent and
 * skipping every other key.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public final class FontParser {
    public static FontModel parse(JsonReader reader) throws IOException {
        // Missing keys keep these defaults, e.g. an object holding only fName gives family null,
        // style null and ascent 0.
        String family = null;
        String name = null;
        String style = null;
        float ascent = 0f;
        // The reader must sit on the object's opening brace; after endObject it rests just past
        // the closing one.
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "fFamily":
                    family = reader.nextString();
                    break;
                case "fName":
                    name = reader.nextString();
                    break;
                case "fStyle":
                    style = reader.nextString();
                    break;
                case "ascent":
                    ascent = (float) reader.nextDouble();
                    break;
                default:
                    // An unknown key's value is skipped whole, even when nested, so the loop stays
                    // on the object's own names.
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new FontModel(family, name, style, ascent);
    }
}
