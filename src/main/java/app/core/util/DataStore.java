/*
 * Keeps named values as encoded byte arrays and can write the whole collection out and read it
 * back. put encodes one value through a new l and stores the bytes in a one-entry inner map whose
 * key is a type signature built from the value's runtime shape. serialize writes keyPrefix and the
 * outer map through another new l. deserialize feeds the bytes to the shared serializer and
 * replaces map with what serializer.a returns. put also removes any pendingObjects entry under the
 * same key.
 */
package app.core.util;

import com.tencent.bugly.proguard.a;
import com.tencent.bugly.proguard.k;
import com.tencent.bugly.proguard.l;
import com.tencent.bugly.proguard.n;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * [容器数据]
 */
public class DataStore {
    public String keyPrefix;
    /**
     * The outer key is the caller's key, and each inner map that put stores holds exactly one
     * entry: the joined type signature mapped to the encoded bytes.
     */
    public HashMap<String, HashMap<String, byte[]>> map;
    public HashMap<String, Object> objectMap;

    private HashMap<String, Object> pendingObjects;
    public k serializer;

    public DataStore() {
        map = new HashMap<>();
        objectMap = new HashMap<>();
        pendingObjects = new HashMap<>();
        keyPrefix = StringLookup.decode("");
        serializer = new k();
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Null keys, null values and any Set are rejected before anything is encoded. A second put
     * with the same key replaces the earlier entry.
     */
    public <T> void put(String key, T value) {
        if (key == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        if (value == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        if (value instanceof Set) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        l o = new l();
        o.a(keyPrefix);
        o.a(value, 0);

        byte[] objBuf = n.a(o.a);
        HashMap<String, byte[]> hd = new HashMap<>(1);
        ArrayList<String> types = new ArrayList<>(1);
        // The signature comes from the value itself, so an empty List records a placeholder where
        // a filled one records its first element's type chain.
        collectTypes(types, value);
        hd.put(a.a(types), objBuf);
        pendingObjects.remove(key);
        map.put(key, hd);
    }

    /**
     * Walks down nested containers one level per loop, adding one or two entries per level and
     * ending with a leaf class name. It follows only the first element of an array or List and the
     * value under the first key of a Map. Example: a List holding one String adds the List marker,
     * then java.lang.String. An array whose component type's string form differs from the decoded
     * constant throws.
     */
    private static void collectTypes(ArrayList<String> types, Object obj) {
        while (true) {
            if (obj.getClass().isArray()) {
                if (!obj.getClass().getComponentType().toString().equals(StringLookup.decode(""))) {
                    throw new IllegalArgumentException(StringLookup.decode(""));
                }
                if (Array.getLength(obj) > 0) {
                    types.add(StringLookup.decode(""));
                    obj = Array.get(obj, 0);
                } else {
                    types.add(StringLookup.decode(""));
                    types.add(StringLookup.decode(""));
                    break;
                }
            } else if (obj instanceof Array) {
                throw new IllegalArgumentException(StringLookup.decode(""));
            } else if (obj instanceof List) {
                types.add(StringLookup.decode(""));
                List<?> list = (List) obj;
                if (list.size() > 0) {
                    obj = list.get(0);
                } else {
                    types.add(StringLookup.decode(""));
                    break;
                }
            } else if (obj instanceof Map) {
                types.add(StringLookup.decode(""));
                Map<?, ?> map = (Map) obj;
                if (map.size() > 0) {
                    Object tk = map.keySet().iterator().next();
                    obj = map.get(tk);
                    // The first key's class is recorded right after the Map marker, and the walk
                    // then continues into that key's value.
                    types.add(tk.getClass().getName());
                } else {
                    types.add(StringLookup.decode(""));
                    types.add(StringLookup.decode(""));
                    break;
                }
            } else {
                types.add(obj.getClass().getName());
                break;
            }
        }
    }

    /**
     * A fresh l is used on each call, and the map is written with the same 0 argument that
     * deserialize passes back.
     */
    public byte[] serialize() {
        l o = new l(0);
        o.a(keyPrefix);
        o.a(map, 0);
        return n.a(o.a);
    }

    public void deserialize(byte[] data) {
        serializer.a(data);
        serializer.a(keyPrefix);
        // A template of the same nested shape as map is passed to serializer.a with 0 and false.
        // map is then replaced by the returned value, not merged with it.
        HashMap<String, HashMap<String, byte[]>> temp = new HashMap<>(1);
        HashMap<String, byte[]> hd = new HashMap<>(1);
        hd.put("", new byte[0]);
        temp.put("", hd);
        map = serializer.a(temp, 0, false);
    }
}
