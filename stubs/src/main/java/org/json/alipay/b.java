/*
 * Stand-in for the Alipay SDK's copy of org.json (not served): its JSON object, a thin wrapper of
 * Android's org.json.JSONObject with the members the app's JsonParser stack calls.
 */
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class b {
    final JSONObject object;

    public b(String json) {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    b(JSONObject object) {
        this.object = object;
    }

    /** The member names. */
    public Iterator<String> a() {
        return object.keys();
    }

    /** The member's value: nested arrays and objects wrapped, JSON null as null. */
    public Object a(String name) {
        return wrap(object.opt(name));
    }

    /** Whether the object has the member. */
    public boolean b(String name) {
        return object.has(name);
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new b((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
