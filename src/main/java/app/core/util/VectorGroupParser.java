/*
 * Reads one JSON object describing a gradient fill into a GradientFillContent2. Each key maps to a
 * slot number, and the slot decides how the value is read. Strings and ints are read directly,
 * animated values go through ValueParser, and unknown keys are skipped. Fields absent from the
 * object stay null, and the last two constructor arguments are always null.
 */
package app.core.util;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class VectorGroupParser {
    /**
     * Expects the reader to be positioned inside an already begun object; it reads names until
     * hasNext is false and leaves endObject to the caller.
     */
    public static GradientFillContent2 parseShape(JsonReader reader, Composition context) throws IOException {
        String gradientName = null;
        GradientType gradientType = null;
        Path.FillType fillType = null;
        ColorKeyframeAnimation gradientColor = null;
        IntegerDataSource opacity = null;
        PointFKeyframeAnimation startPoint = null;
        PointFKeyframeAnimation endPoint = null;
        while (reader.hasNext()) {
            String key = reader.nextName();
            // 65535 matches no slot, so a key that fails both the hash and the equals check falls
            // through to skipValue.
            char c = 65535;
            // Keys are matched by hash first, then by their decoded name.
            switch (key.hashCode()) {
                case 101:
                    if (key.equals(StringLookup.decode("Kg=="))) {
                        c = 5;
                    }
                    break;
                case 103:
                    if (key.equals(StringLookup.decode("KA=="))) {
                        c = 1;
                    }
                    break;
                case 111:
                    if (key.equals(StringLookup.decode("IA=="))) {
                        c = 2;
                    }
                    break;
                case 114:
                    if (key.equals(StringLookup.decode("PQ=="))) {
                        c = 6;
                    }
                    break;
                case 115:
                    if (key.equals(StringLookup.decode("PA=="))) {
                        c = 4;
                    }
                    break;
                case 116:
                    if (key.equals(StringLookup.decode("Ow=="))) {
                        c = 3;
                    }
                    break;
                case 3519:
                    if (key.equals(StringLookup.decode("IWo="))) {
                        c = 0;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    gradientName = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // Stays -1 unless the count key comes before the color key, because
                    // parseGradientColor receives whatever value numColors holds at that moment.
                    int numColors = -1;
                    while (reader.hasNext()) {
                        String innerKey = reader.nextName();
                        char c2 = 65535;
                        switch (innerKey.hashCode()) {
                            case 107:
                                if (innerKey.equals(StringLookup.decode("JA=="))) {
                                    c2 = 1;
                                }
                                break;
                            case 112:
                                if (innerKey.equals(StringLookup.decode("Pw=="))) {
                                    c2 = 0;
                                }
                                break;
                        }
                        switch (c2) {
                            case 0:
                                numColors = reader.nextInt();
                                break;
                            case 1:
                                gradientColor = ValueParser.parseGradientColor(reader, context, numColors);
                                break;
                            default:
                                // Unknown keys inside the nested object are skipped so that
                                // reading stays aligned.
                                reader.skipValue();
                                break;
                        }
                    }
                    // Closes the nested object opened above, so the outer loop resumes at the next
                    // key.
                    reader.endObject();
                    break;
                case 2:
                    opacity = ValueParser.parseInteger(reader, context);
                    break;
                case 3:
                    // Only 1 gives LINEAR; any other int, such as 0 or 2, gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ValueParser.parsePoint(reader, context);
                    break;
                case 5:
                    endPoint = ValueParser.parsePoint(reader, context);
                    break;
                case 6:
                    // 1 maps to WINDING and every other int to EVEN_ODD.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // A key that appears twice keeps its last value, since each slot is simply reassigned.
        return new GradientFillContent2(gradientName, gradientType, fillType, gradientColor, opacity, startPoint, endPoint, null, null);
    }
}
