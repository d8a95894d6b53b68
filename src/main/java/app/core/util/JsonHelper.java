/*
 * Small org.json helpers. merge builds a new object by copying every member of the first object
 * and then of the second, so where names repeat the second's value replaces the first's, and
 * neither input is changed. quote delegates to JSONObject.quote.
 */
package app.core.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class JsonHelper {

    /** A new object with the members of both; the second's win where names repeat. */
    public static JSONObject merge(JSONObject first, JSONObject second) throws JSONException {
        JSONObject merged = new JSONObject();
        for (JSONObject source : new JSONObject[]{first, second}) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, source.get(key));
            }
        }
        return merged;
    }

    /** The string as a JSON string literal, quotes included. */
    public static String quote(String value) {
        return JSONObject.quote(value);
    }
}
