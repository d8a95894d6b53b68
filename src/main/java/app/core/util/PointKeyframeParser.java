/*
 * Parses a JSON point property into an animatable point value. parsePointKeyframe reads an object
 * whose fields either give keyframes, handed to parseKeyframes, or give separate x and y float
 * animations; parseKeyframes accepts an array of keyframes or a single point. Expression strings
 * in the x or y fields are skipped and reported once as a composition warning.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointKeyframeParser {

    public static AnimatableTransform parseKeyframes(JsonReader reader, Composition composition) throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();

        // An array holds keyframes parsed one by one and then checked by KeyframeUtils.validate;
        // any other token is read as one point scaled by DensityUtils2.getScale() and wrapped in a
        // single keyframe.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(KeyframeValueParser.parse(reader, composition));
            }
            reader.endArray();
            KeyframeUtils.validate(keyframes);
        } else {
            keyframes.add(new Keyframe<PointF>(JsonUtils4.parsePoint(reader, DensityUtils2.getScale())));
        }

        return new AnimatableTransform(keyframes);
    }

    public static CacheProvider<PointF, PointF> parsePointKeyframe(JsonReader reader, Composition composition) throws IOException {
        boolean hasExpression = false;
        AnimatableTransform keyframe = null;
        FloatKeyframes animatableXDimension = null;
        FloatKeyframes animatableYDimension = null;

        reader.beginObject();
        // Uses peek rather than hasNext, so the loop stops exactly at the closing brace that
        // endObject then consumes.
        while (reader.peek() != JsonToken.END_OBJECT) {
            String name = reader.nextName();
            // Dispatch on the field name's hash code, then confirm the name
            int field = -1;
            // The hash only narrows the candidates and equals confirms the name, since different
            // strings can share a hash; any unmatched name keeps field at -1 and is skipped by the
            // default branch.
            switch (name.hashCode()) {
                case 107:
                    if (name.equals(obfuscated.decode(""))) {
                        field = 0;
                    }
                    break;
                case 120:
                    if (name.equals(obfuscated.decode(""))) {
                        field = 1;
                    }
                    break;
                case 121:
                    if (name.equals(obfuscated.decode(""))) {
                        field = 2;
                    }
                    break;
            }
            switch (field) {
                case 0:
                    keyframe = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // A string here is an expression that is not evaluated; it is skipped and only
                    // flagged.
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        animatableXDimension = ValueParser.parseFloat(reader, composition, true);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        animatableYDimension = ValueParser.parseFloat(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // One warning is added however many expressions were found.
        if (hasExpression) {
            composition.addWarning(obfuscated.decode(""));
        }

        // Keyframes take priority, so x or y values parsed in the same object are dropped; without
        // keyframes the provider gets null for any dimension that was absent or an expression.
        if (keyframe != null) {
            return keyframe;
        } else {
            return new PointFAnimatableProvider(animatableXDimension, animatableYDimension);
        }
    }
}
