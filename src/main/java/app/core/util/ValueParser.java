/*
 * Parses animated properties from an `android.util.JsonReader`. Each public method picks a scale
 * and a value parser and passes both to `keyframes`, then wraps the resulting list in the matching
 * animation type. `keyframes` walks the property object, reads its `"k"` entry as a single value,
 * a static multi-number value or a list of keyframes, and reports expression strings to the
 * composition as warnings.
 */
package app.core.util;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads the animated values of a composition: a value, or its keyframes under "k". */
public final class ValueParser {

    public static FloatKeyframes parseFloat(JsonReader reader, Composition composition, boolean isDp) throws IOException {
        // With `isDp` the values are multiplied by the screen's dp scale; otherwise the scale is
        // 1.
        return new FloatKeyframes(keyframes(reader, composition, isDp ? DensityUtils2.dpScale() : 1f, ScaledFloatAdapter.instance));
    }

    public static IntegerDataSource parseInteger(JsonReader reader, Composition composition) throws IOException {
        // Integers are scaled and then rounded, so 2.6 with scale 1 gives 3.
        return new IntegerDataSource(keyframes(reader, composition, 1f,
                (r, scale) -> Math.round(JsonUtils4.parseFloat(r) * scale)));
    }

    public static PointFKeyframeAnimation parsePoint(JsonReader reader, Composition composition) throws IOException {
        // Positions are scaled to pixels by dp, but scale values further down are not.
        return new PointFKeyframeAnimation(keyframes(reader, composition, DensityUtils2.dpScale(), PointFParser.INSTANCE));
    }

    public static PointKeyframeAnimation parseScale(JsonReader reader, Composition composition) throws IOException {
        return new PointKeyframeAnimation(keyframes(reader, composition, 1f, PointFParser2.INSTANCE));
    }

    public static IntegerKeyframeAnimation parseColor(JsonReader reader, Composition composition) throws IOException {
        return new IntegerKeyframeAnimation(keyframes(reader, composition, 1f, ColorParser.INSTANCE));
    }

    public static PayloadBean parseShapeData(JsonReader reader, Composition composition) throws IOException {
        return new PayloadBean(keyframes(reader, composition, DensityUtils2.dpScale(), ShapeKeyframeParser.INSTANCE));
    }

    /** Gradient stops: {@code colorCount} groups of position, red, green, blue (0 to 1); opacity stops after them are skipped. */
    public static ColorKeyframeAnimation parseGradientColor(JsonReader reader, Composition composition, final int colorCount) throws IOException {
        // The lambda ignores the scale, and every keyframe value is parsed as gradient stops with
        // the same `colorCount`.
        return new ColorKeyframeAnimation(keyframes(reader, composition, 1f, (r, scale) -> gradientStops(r, colorCount)));
    }

    public static LinearGradientColor gradientStops(JsonReader reader, int colorCount) throws IOException {
        List<Float> values = new ArrayList<>();
        // Accepts the numbers either as their own array or loose within the enclosing container.
        // In the loose case it reads until that container ends.
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }
        // Each stop takes four numbers. With 12 values, a `colorCount` of 2 gives `min(2, 3)`,
        // which is 2 stops. A negative `colorCount` uses all 3. Trailing values beyond the counted
        // stops are read but not used.
        int count = colorCount < 0 ? values.size() / 4 : Math.min(colorCount, values.size() / 4);
        float[] positions = new float[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            positions[i] = values.get(i * 4);
            // Components run from 0 to 1 and are scaled to 0–255 and truncated, so 0.5 becomes
            // 127. Alpha is always 255.
            colors[i] = Color.argb(255, (int) (values.get(i * 4 + 1) * 255),
                    (int) (values.get(i * 4 + 2) * 255), (int) (values.get(i * 4 + 3) * 255));
        }
        return new LinearGradientColor(positions, colors);
    }

    /** The text of a text layer: text, font, size, justification, tracking, line height, baseline shift, colors, stroke. */
    public static Animation2 parseDocument(JsonReader reader, Composition composition) throws IOException {
        return new Animation2(keyframes(reader, composition, 1f, (r, scale) -> {
            String text = null;
            String fontName = null;
            // These defaults hold for any key the object leaves out. Stroke-over-fill defaults to
            // true.
            double size = 0;
            int justification = 0;
            int tracking = 0;
            double lineHeight = 0;
            double baselineShift = 0;
            int fillColor = 0;
            int strokeColor = 0;
            double strokeWidth = 0;
            boolean strokeOverFill = true;
            r.beginObject();
            while (r.hasNext()) {
                switch (r.nextName()) {
                    case "t": text = r.nextString(); break;
                    case "f": fontName = r.nextString(); break;
                    case "s": size = r.nextDouble(); break;
                    case "j": justification = r.nextInt(); break;
                    case "tr": tracking = r.nextInt(); break;
                    case "lh": lineHeight = r.nextDouble(); break;
                    case "ls": baselineShift = r.nextDouble(); break;
                    case "fc": fillColor = JsonUtils4.parseColor(r); break;
                    case "sc": strokeColor = JsonUtils4.parseColor(r); break;
                    case "sw": strokeWidth = r.nextDouble(); break;
                    case "of": strokeOverFill = r.nextBoolean(); break;
                    // Unknown keys are skipped, so their values do not stop the loop.
                    default: r.skipValue();
                }
            }
            r.endObject();
            return new TextDocument(text, fontName, size, justification, tracking, lineHeight, baselineShift,
                    fillColor, strokeColor, strokeWidth, strokeOverFill);
        }));
    }

    /** The keyframes of a value: {"k": value} or {"k": [keyframe, ...]}; an expression (a string) gives none. */
    public static <T> List<Keyframe<T>> keyframes(JsonReader reader, Composition composition, float scale,
                                                  JsonValueAdapter<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // A string in place of the object is an expression. It is consumed, recorded as a warning,
        // and yields an empty list.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning(reader.nextString());
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Every key other than `"k"` is skipped, so only `"k"` contributes keyframes. A second
            // `"k"` would add more.
            if (!"k".equals(reader.nextName())) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                // A non-array `"k"` is a single static value and becomes one keyframe.
                keyframes.add(KeyframeParser2.parseValueKeyframe(reader, scale, valueParser));
            } else {
                reader.beginArray();
                // A number right after the opening bracket means the array is itself the value.
                // The value parser reads it from inside the array, and `endArray` below closes it.
                if (reader.peek() == JsonToken.NUMBER) {
                    // a multi-dimensional value that does not animate, e.g. [x, y]
                    keyframes.add(KeyframeParser2.parseValueKeyframe(reader, scale, valueParser));
                } else {
                    // Otherwise every element is a keyframe object, parsed in order with the
                    // composition.
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser2.parseKeyframe(composition, reader, scale, valueParser));
                    }
                }
                reader.endArray();
            }
        }
        reader.endObject();
        // Runs only after the whole property object has been consumed, on the complete list.
        KeyframeUtils.validate(keyframes);
        return keyframes;
    }
}
