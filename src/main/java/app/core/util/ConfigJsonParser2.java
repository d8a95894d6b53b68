/*
 * Reads the members of one JSON object into four slots and builds a TrimPathModel from them. Each
 * member name maps to an index, and the index picks which parser consumes the value: a plain
 * string, two float keyframe sets, or shape content.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public class ConfigJsonParser2 {
    /**
     * The loop never calls beginObject or endObject, so the caller must open the object before
     * this call and close it afterwards. A member that never appears leaves its argument null, and
     * a repeated member overwrites the earlier value.
     */
    public static TrimPathModel parseConfig(JsonReader reader, Composition composition) throws IOException {
        String text = null;
        FloatKeyframes first = null;
        FloatKeyframes second = null;
        GradientFillModel config = null;

        while (reader.hasNext()) {
            String key = reader.nextName();
            int index = -1;
            // Keys are matched by hash code first, then compared with the decoded key
            switch (key.hashCode()) {
                case 99:
                    if (key.equals(StringLookup.decode("LA=="))) {
                        index = 1;
                    }
                    break;
                case 111:
                    if (key.equals(StringLookup.decode("IA=="))) {
                        index = 2;
                    }
                    break;
                case 3519:
                    if (key.equals(StringLookup.decode("IWo="))) {
                        index = 0;
                    }
                    break;
                case 3710:
                    if (key.equals(StringLookup.decode("O3U="))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    first = ValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    second = ValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    config = AnimationJsonParser.parseShapeContent(reader, composition);
                    break;
                default:
                    // Names that match no case keep index -1, as does a hash hit whose key
                    // differs, and their value is skipped so the reader stays aligned on the next
                    // name.
                    reader.skipValue();
                    break;
            }
        }

        return new TrimPathModel(text, first, second, config);
    }
}
