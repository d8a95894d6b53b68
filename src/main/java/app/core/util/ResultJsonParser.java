/*
 * Reads the fields of one JSON object into a MergePathsItem and skips unknown names; a missing
 * field leaves type null, mode 0 and the payload null.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public class ResultJsonParser {

    public static MergePathsItem readResult(JsonReader reader, Composition composition) throws IOException {
        String type = null;
        int mode = 0;
        PayloadBean pt = null;
        // The loop neither opens nor closes the object, so the caller must call beginObject before
        // this and endObject after it.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals(StringLookup.decode("IWo="))) {
                type = reader.nextString();
            } else if (name.equals(StringLookup.decode("JmkL"))) {
                mode = reader.nextInt();
            } else if (name.equals(StringLookup.decode("JHQ="))) {
                pt = ValueParser.parseShapeData(reader, composition);
            } else {
                reader.skipValue();
            }
        }
        return new MergePathsItem(type, mode, pt);
    }
}
