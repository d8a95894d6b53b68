/*
 * Reads one JSON object from a streaming reader and dispatches it to a parser chosen by a type
 * field. It scans keys until it meets the type key, records an integer from another key on the way
 * and skips everything else. It then hands the reader, positioned just after the type value, to
 * the matching parser. Whatever that parser leaves unread is skipped and the object is closed, so
 * the reader ends past this object. If no type key appears, the method returns null.
 */
package app.core.util;

import android.util.JsonReader;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;

public class JsonObjectReader {
    @Nullable
    public static ContentModel readObject(JsonReader reader, Composition composition) throws IOException {
        String type = null;

        // This default is used when the integer key does not come before the type key. It is
        // passed only to ContentParser.
        int hd = 2;

        reader.beginObject();
        // Stop at the type key; the matching parser reads the rest of the object
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals(StringLookup.decode(""))) {
                type = reader.nextString();
                // Because the loop breaks here, any key after the type, including the integer key,
                // is left for the parser. If the integer key follows the type key, hd stays 2.
                break;
            } else if (name.equals(StringLookup.decode(""))) {
                hd = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }

        if (type == null) {
            return null;
        }


        ContentModel model = null;
        if (type.equals(StringLookup.decode(""))) {
            model = LayerParser.parse(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = TrickListParser.parseRoot(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = ContentParser.parse(reader, composition, hd);
        } else if (type.equals(StringLookup.decode(""))) {
            model = PathJsonParser.parsePathData(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = ResultJsonParser.readResult(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = ResultReader.readResult(reader);
            // Besides parsing, this branch records a warning on the composition.
            composition.addWarning(StringLookup.decode(""));
        } else if (type.equals(StringLookup.decode(""))) {
            model = ResultParser.parse(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = KeyframeParser.parse(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            // Two different type values both go to DoubleFieldReader; the second is at the branch
            // further down.
            model = DoubleFieldReader.read(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = ConfigJsonParser2.parseConfig(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = DoubleFieldReader.read(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = VectorGroupParser.parseShape(reader, composition);
        } else if (type.equals(StringLookup.decode(""))) {
            model = AnimationJsonParser.parseShapeContent(reader, composition);
        } else {
            // Unknown types are logged and yield null, but the object is still drained and closed
            // below.
            Log.w(StringLookup.decode(""), StringLookup.decode("") + type);
        }

        // Skipping leftover fields lets a parser stop early without breaking the stream, so
        // endObject then succeeds.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();
        return model;
    }
}
