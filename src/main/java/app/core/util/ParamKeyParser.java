/*
 * Reads one font character object from a streaming JSON reader into a ParamKey. A field missing
 * from the object keeps its default: the null character, zero size and width, null style and
 * family, and no shapes. Inside data only the shapes array is read. Every other key, there or at
 * the top level, is skipped, so unknown fields do not break parsing.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ParamKeyParser {
    /** A font character: the character, its size, width, style, family and the shapes that draw it. */
    public static ParamKey parse(JsonReader reader, Composition composition) throws IOException {
        char character = '\0';
        double size = 0;
        double width = 0;
        String style = null;
        String family = null;
        List<ShapeGroup> shapes = new ArrayList<>();
        // Expects the reader to be at the start of the object, and leaves it just past the
        // object's closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ch":
                    // Keeps only the first character of the string. An empty string throws
                    // StringIndexOutOfBoundsException.
                    character = reader.nextString().charAt(0);
                    break;
                case "size":
                    size = reader.nextDouble();
                    break;
                case "w":
                    width = reader.nextDouble();
                    break;
                case "style":
                    style = reader.nextString();
                    break;
                case "fFamily":
                    family = reader.nextString();
                    break;
                case "data":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("shapes".equals(reader.nextName())) {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                ContentModel shape = JsonObjectReader.readObject(reader, composition);
                                // Each shape is read as a general content model and kept only when
                                // it is a ShapeGroup; other kinds are dropped.
                                if (shape instanceof ShapeGroup) {
                                    shapes.add((ShapeGroup) shape);
                                }
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new ParamKey(shapes, character, size, width, style, family);
    }
}
