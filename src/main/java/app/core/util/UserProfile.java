/*
 * Caches the user profile fields (sex, style, emotion state) as one JSON string and exposes
 * several separate flags and counters. All of them are stored through BadgeManager under the
 * config's prefs name and storageKey. The shared instance lives in InstanceHolder, and load()
 * replaces it with the deserialized cache, so callers should fetch it with getInstance() after
 * loading rather than keep an older reference. Each profile setter writes the whole object back
 * through save().
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

// 用户信息缓存
public class UserProfile {

    public static final String storageKey = StringLookup.decode("");
    /**
     * These defaults hold when no cache exists or parsing fails. Gson also keeps them for keys
     * missing from the JSON, because it builds the object through the no-arg constructor.
     */
    @SerializedName("sex") public int sex = 1;
    @SerializedName("style") public String style = StringLookup.decode("");
    @SerializedName("emotion_state") public String emotionState = StringLookup.decode("");

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static UserProfile instance = new UserProfile();
    }

    public static UserProfile getInstance() {
        return InstanceHolder.instance;
    }

    public static void load() {
        // 从缓存中恢复
        String json = BadgeManager.getInstance().get(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), "");
        // With nothing cached, the default instance stays in place.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Parse errors are swallowed and leave the current instance unchanged.
            InstanceHolder.instance = JsonUtils2.fromJson(json, UserProfile.class);
        } catch (Exception e) {
            // ignore
        }
    }

    public String getCachedString() {
        return BadgeManager.getInstance().get(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean isFlagSet() {
        // An unset flag reads false here, whereas isFlagEnabledByDefault reads true when its key
        // is unset.
        return BadgeManager.getInstance().get(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), false);
    }

    public void saveFlag(boolean flag) {
        BadgeManager.getInstance().put(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), flag);
    }

    public boolean isFlagEnabledByDefault() {
        return BadgeManager.getInstance().get(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), true);
    }

    public void saveBoolean(boolean flag) {
        BadgeManager.getInstance().put(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), flag);
    }

    public void saveIntFor(String key, int value) {
        // The caller's key is appended to a fixed prefix, so each key gets its own slot; getInt
        // reads an unset slot as 0.
        BadgeManager.getInstance().put(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode("") + key, value);
    }

    public int getInt(String key) {
        return BadgeManager.getInstance().get(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode("") + key, 0);
    }

    // set/get
    // 性别
    public void setSex(int sex) {
        this.sex = sex;
        // Persists at once, so every setter call rewrites the full JSON.
        save();
    }

    public int getSex() {
        return sex;
    }

    // 风格
    public void setStyle(String style) {
        this.style = style;
        save();
    }

    public String getStyle() {
        return style;
    }

    // 情绪状态
    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
        save();
    }

    public String getEmotionState() {
        return emotionState;
    }


    public final void save() {
        // Serializes the instance fields; storageKey is static, so Gson leaves it out by default.
        String json = JsonUtils2.toJson(this);
        BadgeManager.getInstance().put(AppContextHolder3.getConfig().prefsName, storageKey, StringLookup.decode(""), json);
    }

}
