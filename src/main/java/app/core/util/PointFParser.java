/*
 * Reads a PointF from an Android JsonReader and scales both coordinates by the given factor.
 * Arrays and objects go to JsonUtils4.parsePoint, while a reader already on a number reads x and y
 * directly.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * 解析 PointF 坐标
 */
public class PointFParser implements JsonValueAdapter<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader jsonReader, float f) throws IOException {
        JsonToken peek = jsonReader.peek();
        if (peek == JsonToken.BEGIN_ARRAY) {
            return JsonUtils4.parsePoint(jsonReader, f);
        }
        if (peek == JsonToken.BEGIN_OBJECT) {
            return JsonUtils4.parsePoint(jsonReader, f);
        }
        if (peek != JsonToken.NUMBER) {
            throw new IllegalArgumentException(StringLookup.decode("") + peek);
        }
        PointF pointF = new PointF(((float) jsonReader.nextDouble()) * f, ((float) jsonReader.nextDouble()) * f);
        // Values after the first two are skipped, but the enclosing array's end is not consumed,
        // so the caller must close it; for example 1, 2, 7 with factor 2 gives (2, 4).
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        return pointF;
    }
}
