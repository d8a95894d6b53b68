/*
 * Reads the keys of a gradient stroke object into one ShapeStroke; the caller has already entered
 * that object and closes it afterwards. Each key fills a local, and keys that never appear leave
 * the defaults: a linear gradient, butt caps, miter joins, miter limit 4 and no dashes. The
 * gradient stops are parsed as keyframes whose values are arrays of positions and colors. The
 * stroke receives them through a supplier that builds a new ArrayValueAnimation each time it is
 * called.
 */
package app.core.util;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KeyframeParser {
    /**
     * Indexed by the 1-based code read from JSON minus one; the parsing below clamps that index
     * into range.
     */
    private static final Paint.Cap[] CAPS = {Paint.Cap.BUTT, Paint.Cap.ROUND, Paint.Cap.SQUARE};
    private static final Paint.Join[] JOINS = {Paint.Join.MITER, Paint.Join.ROUND, Paint.Join.BEVEL};

    /** A gradient stroke: gradient kind and stops, start and end point, opacity, width, caps, joins and dashes. */
    public static ShapeStroke parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        GradientType type = GradientType.LINEAR;
        List<Keyframe<PathMorphState>> stops = new ArrayList<>();
        CacheProvider<PointF, PointF> start = null;
        CacheProvider<PointF, PointF> end = null;
        IntegerDataSource opacity = null;
        FloatKeyframes width = null;
        Paint.Cap cap = Paint.Cap.BUTT;
        Paint.Join join = Paint.Join.MITER;
        float miterLimit = 4f;
        List<FloatKeyframes> dashes = new ArrayList<>();
        FloatKeyframes dashOffset = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "g":
                    // The stop count must come before "k" in the object; if "k" is read first, -1
                    // is passed to gradientStops.
                    int count = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if ("p".equals(key)) {
                            count = reader.nextInt();
                        } else if ("k".equals(key)) {
                            // Copied to a final local because count is reassigned, and a lambda
                            // may only capture effectively final variables.
                            final int colors = count;
                            stops = ValueParser.keyframes(reader, composition, 1f, (r, scale) -> {
                                LinearGradientColor stop = ValueParser.gradientStops(r, colors);
                                // Each keyframe value becomes a PathMorphState built from the stop
                                // positions and colors.
                                return new PathMorphState(stop.getPositions(), stop.getColors());
                            });
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "t":
                    // Only 1 selects LINEAR; 0, 2 or any other number selects RADIAL.
                    type = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case "s":
                    start = ValueParser.parsePoint(reader, composition);
                    break;
                case "e":
                    end = ValueParser.parsePoint(reader, composition);
                    break;
                case "o":
                    opacity = ValueParser.parseInteger(reader, composition);
                    break;
                case "w":
                    width = ValueParser.parseFloat(reader, composition, true);
                    break;
                case "lc":
                    // Clamped: 2 gives min(3, 2) - 1 = 1, ROUND; 7 gives index 2, SQUARE; 0 or a
                    // negative number gives index 0, BUTT. Joins below follow the same rule.
                    cap = CAPS[Math.max(0, Math.min(CAPS.length, reader.nextInt()) - 1)];
                    break;
                case "lj":
                    join = JOINS[Math.max(0, Math.min(JOINS.length, reader.nextInt()) - 1)];
                    break;
                case "ml":
                    miterLimit = (float) reader.nextDouble();
                    break;
                case "d":
                    // Each array entry is an object with a kind "n" and a value "v"; plain dash
                    // entries keep their array order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String kind = null;
                        FloatKeyframes value = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            if ("n".equals(key)) {
                                kind = reader.nextString();
                            } else if ("v".equals(key)) {
                                value = ValueParser.parseFloat(reader, composition, true);
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // An "o" entry sets the offset even when it had no "v", and a later "o"
                        // replaces an earlier one; other entries without a value are dropped.
                        if ("o".equals(kind)) {
                            dashOffset = value;
                        } else if (value != null) {
                            dashes.add(value);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // Final copy for the same lambda capture rule, since stops may be reassigned under "g".
        final List<Keyframe<PathMorphState>> gradient = stops;
        // A missing opacity or width becomes an empty IntegerDataSource or FloatKeyframes, while
        // start, end and dashOffset stay null.
        return new ShapeStroke(name, type, () -> new ArrayValueAnimation(gradient), start, end,
                opacity == null ? new IntegerDataSource() : opacity, width == null ? new FloatKeyframes() : width,
                cap, join, miterLimit, dashes, dashOffset);
    }
}
