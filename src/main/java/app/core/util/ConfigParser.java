/*
 * Copies every key of the session's extra JSON into the map as a string, overwriting an entry with
 * the same key; a null session or map does nothing.
 */
package app.core.util;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Adds a session's extra values (its id and, once it holds one, its token and signature) to the map that
 * describes it ({@link TraceSession#toMap}).
 */
public final class ConfigParser {
    public static void mergeConfigInto(TraceSession session, Map<String, String> map) {
        if (session == null || map == null) {
            return;
        }
        JSONObject extra = session.buildExtraJson();
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns values that aren't strings into their text form.
            map.put(key, extra.optString(key));
        }
    }
}
