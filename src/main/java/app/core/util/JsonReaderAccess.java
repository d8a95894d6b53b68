/*
 * Abstract hook over a Gson JsonReader, reached through a static INSTANCE that stays null until
 * assigned.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public abstract class JsonReaderAccess {
    public static JsonReaderAccess INSTANCE = null;

    public abstract void promoteNameToValue(JsonReader jsonReader) throws IOException;
}
