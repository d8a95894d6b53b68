/*
 * Reads the name/value pairs of one JSON object into a ShapeDefinition. Three keys give float
 * keyframes, one gives a string and one gives an integer type id. Unknown names are skipped.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public class ResultParser {

  public static ShapeDefinition parse(JsonReader reader, Composition composition) throws IOException {
    String ns = null;
    ShapeDefinition.ResponseType t = null;
    FloatKeyframes count = null;
    FloatKeyframes topLeft = null;
    FloatKeyframes scn = null;

    // Only the pairs are consumed, so the caller opens and closes the object around this loop.
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals(StringLookup.decode("PA=="))) {
        count = ValueParser.parseFloat(reader, composition, false);
      } else if (name.equals(StringLookup.decode("Kg=="))) {
        topLeft = ValueParser.parseFloat(reader, composition, false);
      } else if (name.equals(StringLookup.decode("IA=="))) {
        scn = ValueParser.parseFloat(reader, composition, false);
      } else if (name.equals(StringLookup.decode("IWo="))) {
        ns = reader.nextString();
      } else if (name.equals(StringLookup.decode("Ig=="))) {
        t = ShapeDefinition.ResponseType.forId(reader.nextInt());
      } else {
        reader.skipValue();
      }
    }
    // Any key absent from the JSON leaves its field null in the result.
    return new ShapeDefinition(ns, t, count, topLeft, scn);
  }
}
