package app.core.util;

import android.util.JsonReader;

import java.io.IOException;

public class ScaledFloatAdapter implements JsonValueAdapter<Float> {

    public static final ScaledFloatAdapter instance = new ScaledFloatAdapter();

    @Override
    public Float read(JsonReader reader, float scale) throws IOException {
        return JsonUtils2.parseFloat(reader) * scale;
    }
}
