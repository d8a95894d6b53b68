/*
 * Parses one shape keyframe from JSON into a ShapeData2 made of a starting point, a closed flag
 * and a list of cubic curves. The object must supply a vertex list, an in-tangent list and an
 * out-tangent list, each read by JsonUtils4.parsePointList with the given scale. The closed flag
 * is optional and defaults to false. Tangents are stored relative to their vertex, so each control
 * point is the vertex plus its tangent.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeKeyframeParser implements JsonValueAdapter<ShapeData2> {
    public static final ShapeKeyframeParser INSTANCE = new ShapeKeyframeParser();

    @Override
    public ShapeData2 parse(JsonReader reader, float scale) throws IOException {
        boolean closed = false;

        // Sometimes shape keyframes are wrapped in arrays. This will unwrap them.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
        }

        reader.beginObject();

        List<PointF> vertices = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched by hash first, then by the decoded name; unknown keys' values are skipped.
            int hash = name.hashCode();
            if (hash == 99 && name.equals(StringLookup.decode(""))) {
                closed = reader.nextBoolean();
            } else if (hash == 118 && name.equals(StringLookup.decode(""))) {
                vertices = JsonUtils4.parsePointList(reader, scale);
            } else if (hash == 105 && name.equals(StringLookup.decode(""))) {
                inTangents = JsonUtils4.parsePointList(reader, scale);
            } else if (hash == 111 && name.equals(StringLookup.decode(""))) {
                outTangents = JsonUtils4.parsePointList(reader, scale);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        // Consumes the closing bracket that pairs with the optional unwrap at the start.
        if (reader.peek() == JsonToken.END_ARRAY) {
            reader.endArray();
        }

        // All three lists are required, even when they are empty, and a missing one throws
        // IllegalArgumentException.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        // With no vertices the result is an open shape at the origin with no curves, whatever the
        // closed flag said.
        if (vertices.isEmpty()) {
            return new ShapeData2(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }

        int length = vertices.size();
        PointF openingVertex = vertices.get(0);
        List<CubicCurveData> curves = new ArrayList<>(length);
        // Curve i runs from vertex i-1 to vertex i, so n vertices give n-1 curves. For example,
        // previous vertex (10,0) with out tangent (2,0) and vertex (20,0) with in tangent (-3,0)
        // give control points (12,0) and (17,0). Both tangent lists must be at least as long as
        // the vertex list, or get throws.
        for (int i = 1; i < length; i++) {
            PointF vertex = vertices.get(i);

            PointF previousVertex = vertices.get(i - 1);
            PointF previousOutTangent = outTangents.get(i - 1);
            PointF currentInTangent = inTangents.get(i);

            PointF shapeCp1 = GeometryUtils.add(previousVertex, previousOutTangent);
            PointF shapeCp2 = GeometryUtils.add(vertex, currentInTangent);

            curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
        }

        // A closed shape adds one more curve from the last vertex back to vertex 0, so 3 vertices
        // give 3 curves instead of 2.
        if (closed) {
            PointF vertex = vertices.get(0);

            PointF previousVertex = vertices.get(length - 1);
            PointF previousOutTangent = outTangents.get(length - 1);
            PointF currentInTangent = inTangents.get(0);

            PointF shapeCp1 = GeometryUtils.add(previousVertex, previousOutTangent);
            PointF shapeCp2 = GeometryUtils.add(vertex, currentInTangent);

            curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
        }
        return new ShapeData2(openingVertex, closed, curves);
    }
}
