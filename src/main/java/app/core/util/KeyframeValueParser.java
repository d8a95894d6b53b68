/*
 * Reads a point keyframe for a path: the value is scaled by the density factor and wrapped, with
 * the composition, in a PathKeyframe.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public final class KeyframeValueParser {
    /** A point keyframe, moving along the curve its path control points give. */
    public static Keyframe<PointF> parse(JsonReader reader, Composition composition) throws IOException {
        // The flag is true only when the next token opens an object; any other token is passed as
        // not animated.
        boolean animated = reader.peek() == JsonToken.BEGIN_OBJECT;
        return new PathKeyframe(composition, KeyframeParser2.parseKeyframeOrValue(
                reader, composition, DensityUtils2.dpScale(), PointFParser.INSTANCE, animated));
    }
}
