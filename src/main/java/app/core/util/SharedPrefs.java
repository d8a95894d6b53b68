/*
 * Wraps Android SharedPreferences files behind a per-name cache, so every getInstance call for the
 * same name shares one object. Reads return the caller's default when the key holds a value of
 * another type, and writes open a fresh editor per value, choosing commit or apply by flag; the
 * short put methods always apply. Each accessor throws NullPointerException for a null key, since
 * the @NonNull annotation is not enforced at runtime.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SharedPrefs {
    // One cached instance per preferences file name.
    public static final Map<String, SharedPrefs> instances = new HashMap();
    public SharedPreferences prefs;

    public SharedPrefs(String name, int mode) {
        // Utils.getApp() supplies the application context, so the preferences file is not tied to
        // any activity.
        this.prefs = Utils.getApp().getSharedPreferences(name, mode);
    }

    /**
     * True for null, empty or all-whitespace text such as a run of spaces and tabs; any other
     * character makes it false.
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static SharedPrefs getInstance(String name, int mode) {
        // Blank names fall back to one decoded default name, so they all share one instance.
        if (isBlank(name)) {
            name = StringLookup.decode("");
        }
        Map<String, SharedPrefs> map = instances;
        // The first lookup runs without the lock; a miss is checked again under it so two callers
        // for the same name create only one entry. mode counts only on first creation; later calls
        // with another mode get the cached instance.
        SharedPrefs sharedPrefs = map.get(name);
        if (sharedPrefs == null) {
            synchronized (SharedPrefs.class) {
                sharedPrefs = map.get(name);
                if (sharedPrefs == null) {
                    sharedPrefs = new SharedPrefs(name, mode);
                    map.put(name, sharedPrefs);
                }
            }
        }
        return sharedPrefs;
    }

    public static SharedPrefs getDefault() {
        // The empty name is blank, so this lands on the fallback name from getInstance with mode
        // 0, which is Context.MODE_PRIVATE.
        return getInstance("", 0);
    }

    public String getStringOrEmpty(@NonNull String key) {
        if (key != null) {
            // A missing key reads as the empty string rather than null.
            return getString(key, "");
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    /** A value kept under the key in another type reads as the default (lead ruling D). */
    public int getInt(@NonNull String key, int defValue) {
        if (key != null) {
            try {
                return this.prefs.getInt(key, defValue);
            } catch (ClassCastException otherType) {
                return defValue;
            }
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public void putIntSync(@NonNull String key, int value, boolean commit) {
        if (key != null) {
            if (commit) {
                // commit writes to disk on the calling thread and blocks, and its success flag is
                // dropped; apply updates memory at once and writes in the background.
                this.prefs.edit().putInt(key, value).commit();
            } else {
                this.prefs.edit().putInt(key, value).apply();
            }
        } else {
            throw new NullPointerException(StringLookup.decode(""));
        }
    }

    public void putInt2(@NonNull String key, int value) {
        if (key != null) {
            // Always takes the background apply path.
            putIntSync(key, value, false);
            return;
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public String getString(@NonNull String key, String defValue) {
        if (key != null) {
            try {
                // As in getInt, a value of another type under the key yields defValue.
                return this.prefs.getString(key, defValue);
            } catch (ClassCastException otherType) {
                return defValue;
            }
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public void putStringSync(@NonNull String key, String value, boolean commit) {
        if (key != null) {
            if (commit) {
                // Passing null as value removes the key, as SharedPreferences.Editor.putString
                // does for null.
                this.prefs.edit().putString(key, value).commit();
            } else {
                this.prefs.edit().putString(key, value).apply();
            }
        } else {
            throw new NullPointerException(StringLookup.decode(""));
        }
    }

    public void putString3(@NonNull String key, String value) {
        if (key != null) {
            putStringSync(key, value, false);
            return;
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        if (key != null) {
            try {
                return this.prefs.getBoolean(key, defValue);
            } catch (ClassCastException otherType) {
                return defValue;
            }
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public void putBooleanSync(@NonNull String key, boolean value, boolean commit) {
        if (key != null) {
            if (commit) {
                this.prefs.edit().putBoolean(key, value).commit();
            } else {
                this.prefs.edit().putBoolean(key, value).apply();
            }
        } else {
            throw new NullPointerException(StringLookup.decode(""));
        }
    }

    public void putBoolean2(@NonNull String key, boolean value) {
        if (key != null) {
            putBooleanSync(key, value, false);
            return;
        }
        throw new NullPointerException(StringLookup.decode(""));
    }
}
