/*
 * Reads a JSON number as a float and multiplies it by scale. For example, 2.5 with scale 2 gives
 * 5.0.
 */
package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public class ScaledFloatAdapter implements JsonValueAdapter<Float> {

    public static final ScaledFloatAdapter instance = new ScaledFloatAdapter();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return JsonUtils4.parseFloat(reader) * scale;
    }
}
