/*
 * Reads the fields of one JSON object into a ShapeGroup that holds a type string and a list of
 * parsed items. The caller positions the reader inside the object. Unknown fields are skipped, so
 * when the type field is missing the type stays null.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 指定的信息
 */
public class TrickListParser {
    public static ShapeGroup parseRoot(JsonReader reader, Composition composition) throws IOException {

        String type = null;
        List<ContentModel> tempItem = new ArrayList<>();

        while (reader.hasNext()) {
            String name = reader.nextName();
            // 先按字段名的哈希值匹配, 再比较字段名
            int hashCode = name.hashCode();
            // The int comparison is a cheap filter; equals still decides, since different names
            // can share a hash code.
            if (hashCode == 3519 && name.equals(StringCodec.decodeString("IWo="))) {
                type = reader.nextString();
            } else if (hashCode == 3371 && name.equals(StringCodec.decodeString("JnM="))) {
                reader.beginArray();
                while (reader.hasNext()) {
                    ContentModel shape = JsonObjectReader.readObject(reader, composition);
                    // Items that the object reader returns as null are dropped rather than stored.
                    if (shape != null) {
                        tempItem.add(shape);
                    }
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        return new ShapeGroup(type, tempItem);
    }
}
