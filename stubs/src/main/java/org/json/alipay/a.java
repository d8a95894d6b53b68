/*
 * Stand-in for the Alipay SDK's copy of org.json (not served): its JSON array, a thin wrapper of
 * Android's org.json.JSONArray with the members the app's JsonParser stack calls.
 */
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

public class a {
    final JSONArray array;

    public a(String json) {
        this(parse(json));
    }

    static JSONArray parse(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    a(JSONArray array) {
        this.array = array;
    }

    /** The number of elements. */
    public int a() {
        return array.length();
    }

    /** The element at {@code index}: nested arrays and objects wrapped, JSON null as null. */
    public Object a(int index) {
        return b.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
