/*
 * Builds an EllipseShape from the members of one JSON object, reading a name, a point keyframe, a
 * parsed point and a hidden flag by key and skipping every other value.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

// 解析形状(shape)图层数据
public class ContentParser {

    /**
     * Expects the reader to be inside the object already and leaves its end unconsumed for the
     * caller; keys never seen keep null fields.
     */
    public static EllipseShape parse(JsonReader reader, Composition composition, int version) throws IOException {
        String name = null;
        CacheProvider<PointF, PointF> position = null;
        PointFKeyframeAnimation size = null;
        boolean hidden = version == 3;
        while (reader.hasNext()) {
            String key = reader.nextName();
            // 先比较哈希值再比较键名
            int hash = key.hashCode();
            if (hash == 3519 && key.equals(StringDecoder.decode("IWo="))) {
                name = reader.nextString();
            } else if (hash == 112 && key.equals(StringDecoder.decode("Pw=="))) {
                position = PointKeyframeParser.parsePointKeyframe(reader, composition);
            } else if (hash == 115 && key.equals(StringDecoder.decode("PA=="))) {
                size = ValueParser.parsePoint(reader, composition);
            } else if (hash == 100 && key.equals(StringDecoder.decode("Kw=="))) {
                // A present flag overrides the version default, and only 3 gives true.
                hidden = reader.nextInt() == 3;
            } else {
                reader.skipValue();
            }
        }
        return new EllipseShape(name, position, size, hidden);
    }
}
