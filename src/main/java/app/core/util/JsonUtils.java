/*
 * Static helpers that convert between objects, JSON strings and org.json JSONObject, printing the
 * stack trace and returning null or an empty string on failure. Object conversion goes through a
 * new JsonConverter2 for each call, and toJsonObject chains toJson with JSONObject parsing.
 */
package app.core.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析封装
 */
public class JsonUtils {

    /**
     * 将 JSON 字符串转换为指定类型对象，失败返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new JsonConverter2().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将对象转换为 JSONObject，失败返回 null
     */
    public static JSONObject toJsonObject(Object obj) {
        try {
            // A null object makes toJson return an empty string, which JSONObject rejects, so the
            // result is null.
            return new JSONObject(toJson(obj));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构造只含一个键值的 JSON 字符串，值为空时返回 "{}"
     */
    public static String buildJsonString(String key, String value) {
        String result = "";
        try {
            JSONObject jSONObject = new JSONObject();
            // TextUtils.isEmpty treats null and "" alike, so buildJsonString("k", null) yields
            // "{}" while ("k", "v") yields {"k":"v"}.
            if (!TextUtils.isEmpty(value)) {
                jSONObject.put(key, value);
            }
            result = jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将 JSON 字符串解析为 JSONObject，失败返回 null
     */
    public static JSONObject parseJsonObject(String jsonStr) {
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将对象序列化为 JSON 字符串，对象为 null 时返回空串
     */
    public static String toJson(Object target) {
        return target == null ? "" : new JsonConverter2().toJson(target);
    }
}
