/*
 * Reads one JSON object of animation values (anchor point, position, scale, rotation, opacity,
 * skew and skew angle) and builds a GradientFillModel from it. The method matches each key against
 * a decoded name and hands the reader to the matching ValueParser or PointKeyframeParser call.
 * Every one of those calls shares the same Composition context. Unknown keys are skipped. After
 * the loop, defaults fill in anchor point, scale and opacity when they were absent.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;

public class AnimationJsonParser {

  public static GradientFillModel parseShapeContent(JsonReader reader, Composition context)
      throws IOException {
    // When the next token opens an object, the method consumes it here and closes it at the end.
    // Otherwise it reads keys from an object the caller already opened and leaves closing it to
    // the caller.
    boolean isArray = reader.peek() == JsonToken.BEGIN_OBJECT;
    if (isArray) {
      reader.beginObject();
    }

    AnimatableTransform anchorPoint = null;
    FloatKeyframes rotation = null;
    FloatKeyframes skew = null;
    FloatKeyframes skewAngle = null;
    CacheProvider<PointF, PointF> position = null;
    PointKeyframeAnimation scale = null;
    IntegerDataSource opacity = null;

    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals(StringDecoder.decode(""))) {
        // This key holds a nested object. Only the inner key that matches the decoded name becomes
        // the anchor point, and every other inner value is skipped so the reader is positioned
        // correctly for endObject.
        reader.beginObject();
        while (reader.hasNext()) {
          if (reader.nextName().equals(StringDecoder.decode(""))) {
            anchorPoint = PointKeyframeParser.parseKeyframes(reader, context);
          } else {
            reader.skipValue();
          }
        }
        reader.endObject();
      } else if (name.equals(StringDecoder.decode(""))) {
        position = PointKeyframeParser.parsePointKeyframe(reader, context);
      } else if (name.equals(StringDecoder.decode(""))) {
        scale = ValueParser.parseScale(reader, context);
      } else if (name.equals(StringDecoder.decode(""))) {
        // Two keys both fill rotation, and this one also records a warning on the context first.
        // If both keys appear, the one later in the stream wins.
        context.addWarning(StringDecoder.decode(""));
        rotation = ValueParser.parseFloat(reader, context, false);
      } else if (name.equals(StringDecoder.decode(""))) {
        rotation = ValueParser.parseFloat(reader, context, false);
      } else if (name.equals(StringDecoder.decode(""))) {
        opacity = ValueParser.parseInteger(reader, context);
      } else if (name.equals(StringDecoder.decode(""))) {
        skew = ValueParser.parseFloat(reader, context, false);
      } else if (name.equals(StringDecoder.decode(""))) {
        skewAngle = ValueParser.parseFloat(reader, context, false);
      } else {
        // Unknown keys are skipped whole, including nested values, so the loop continues at the
        // next name.
        reader.skipValue();
      }
    }

    if (isArray) {
      reader.endObject();
    }

    // After these defaults, anchor point, scale and opacity are never null in the result.
    // Position, rotation, skew and skew angle stay null when their keys are absent.
    if (anchorPoint == null) {
      Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
      anchorPoint = new AnimatableTransform();
    }

    if (scale == null) {
      // A missing scale becomes a fixed ScaleXY of 1 and 1.
      scale = new PointKeyframeAnimation(new ScaleXY(1f, 1f));
    }

    if (opacity == null) {
      opacity = new IntegerDataSource();
    }

    return new GradientFillModel(
        anchorPoint, position, scale, rotation, opacity, skew, skewAngle);
  }
}
