/*
 * Pairs a text with an enabled flag that may be unset (null). isEnabled treats unset as false, and
 * hasEnabled tells it apart; matches rejects null or empty input.
 */
package app.core.util;

import android.text.TextUtils;

public class TextToggle {
    public String text;
    public Boolean enabled;

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean matches(String inputText) {
        if (TextUtils.isEmpty(inputText)) return false;
        return TextUtils.equals(text, inputText);
    }

    public boolean hasEnabled() {
        return enabled != null;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled != null ? enabled : false;
    }

}
