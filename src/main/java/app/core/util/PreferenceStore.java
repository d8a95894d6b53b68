package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  public String prefsName = "";
  public SharedPreferences preferences = null;
  public SharedPreferences.Editor editor = null;
  public Context context = null;
  public boolean skipTimestamp = false;


  public PreferenceStore(Context context, String name, String perfName
      , boolean isMultiProcess, boolean skipTimestamp) {
    this.skipTimestamp = skipTimestamp;
    prefsName = perfName;
    this.context = context;
    if (context != null) {
      preferences = context.getSharedPreferences(perfName, Context.MODE_PRIVATE);
    }
  }

  public String getString(String key) {
    String value = "";
    if (preferences != null) {
      value = preferences.getString(key, "");
      if (StringUtils2.isEmpty(value)) {
        value = "";
      }
    }
    return value;
  }

  public void putString(String key, String value) {
    if (!StringUtils2.isEmpty(key) && !key.equals(StringLookup.decode("Ow=="))) {
      ensureEditor();
      if (editor != null) {
        editor.putString(key, value);
      }
    }
  }

  public final void ensureEditor() {
    if (editor == null && preferences != null) {
      editor = preferences.edit();
    }
  }

  public void removeString(String key) {
    if (!StringUtils2.isEmpty(key) && !key.equals(StringLookup.decode("Ow=="))) {
      ensureEditor();
      if (editor != null) {
        editor.remove(key);
      }
    }
  }

  public boolean commit() {
    boolean ret = true;
    long now = System.currentTimeMillis();
    if (editor != null) {
      if (!skipTimestamp && preferences != null) {
        editor.putLong(StringLookup.decode("Ow=="), now);
      }
      ret = editor.commit();
    }
    if (preferences != null && context != null) {
      preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return ret;
  }
}
