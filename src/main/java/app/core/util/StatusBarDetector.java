/*
 * Classifies the system bar style into a StatusBarMode by reading system settings. One vendor
 * branch is chosen with OSUtils, its setting is read, and its integer is mapped to a RefreshResult
 * plus darkText and darkIcons flags. When that leaves value at -1, a generic secure setting is
 * read instead. The mode is written only at the end, so early returns give style null and both
 * flags false.
 */
package app.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.gyf.immersionbar.OSUtils;

/**
 * 读取系统设置判断状态栏风格
 */
public class StatusBarDetector {
    public static StatusBarMode detectMode(Context context) {
        StatusBarMode mode = new StatusBarMode();
        // JELLY_BEAN_MR1 is API 17, the first level with Settings.Global, which several branches
        // read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mode;
        }
        if (context == null || context.getContentResolver() == null) {
            return mode;
        }
        ContentResolver contentResolver = context.getContentResolver();
        RefreshResult result = RefreshResult.DEFAULT;
        boolean darkText = false;
        boolean darkIcons = false;
        // -1 is the default of every read and means the setting is absent. Only -1 triggers the
        // generic fallback; an unmapped value such as 5 keeps style DEFAULT with both flags false.
        int value = -1;

        //华为
        if (OSUtils.isHuaWei() || OSUtils.isEMUI()) {
            // When OSUtils.isEMUI3_x() is false and the API is Lollipop or newer, the value comes
            // from Settings.Global; otherwise it comes from Settings.System.
            if (!OSUtils.isEMUI3_x() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                value = Settings.Global.getInt(contentResolver, StringLookup.decode(""), -1);
            } else {
                value = Settings.System.getInt(contentResolver, StringLookup.decode(""), -1);
            }
            if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1) {
                result = RefreshResult.DARK;
                darkText = true;
            }
        } else if (OSUtils.isXiaoMi() || OSUtils.isMIUI()) {
            value = Settings.Global.getInt(contentResolver, StringLookup.decode(""), -1);
            if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1) {
                result = RefreshResult.DARK;
                darkText = true;
                // darkIcons is true unless a second setting equals 1, so a missing second setting
                // (-1) gives true.
                darkIcons = Settings.Global.getInt(contentResolver, StringLookup.decode(""), -1) != 1;
            }
        } else if (OSUtils.isVivo() || OSUtils.isFuntouchOrOriginOs()) {
            value = Settings.Secure.getInt(contentResolver,
                     StringLookup.decode(""), -1);
            if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1) {
                // Here 1 means MIXED and only 2 means DARK; both set darkText.
                result = RefreshResult.MIXED;
                darkText = true;
            } else if (value == 2) {
                result = RefreshResult.DARK;
                darkText = true;
            }
        } else if (OSUtils.isOppo() || OSUtils.isColorOs()) {
            value = Settings.Secure.getInt(contentResolver, StringLookup.decode(""), -1);
            if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1 || value == 2 || value == 3) {
                result = RefreshResult.DARK;
                darkText = true;
            }
        } else if (OSUtils.isSamsung()) {
            value = Settings.Global.getInt(contentResolver, StringLookup.decode(""), -1);
            // If the first key is absent, a second key is read with a plain 0/1 mapping. If that
            // one is also absent, value stays -1 and the generic fallback runs.
            if (value == -1) {
                value = Settings.Global.getInt(contentResolver, StringLookup.decode(""), -1);
                if (value == 0) {
                    result = RefreshResult.LIGHT;
                    darkText = false;
                } else if (value == 1) {
                    result = RefreshResult.DARK;
                    darkText = true;
                }
            } else if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1) {
                // Both reads here default to 1, so if those settings are missing the style is DARK
                // and darkIcons is true.
                int navHide = Settings.Global.getInt(contentResolver, StringLookup.decode(""), 1);
                result = navHide == 1 ? RefreshResult.DARK : RefreshResult.MIXED;
                darkIcons = Settings.Global.getInt(contentResolver, StringLookup.decode(""), 1) == 1;
                darkText = true;
            }
        }

        // 未读到厂商设置时使用通用设置
        if (value == -1) {
            // This is also reached when no vendor branch matched. darkIcons is still false here,
            // so DARK_ICONS for 1 leaves both flags false, while 2 sets both true.
            value = Settings.Secure.getInt(contentResolver,
                    StringLookup.decode(""), -1);
            if (value == 0) {
                result = RefreshResult.LIGHT;
                darkText = false;
            } else if (value == 1) {
                result = RefreshResult.DARK_ICONS;
                darkText = false;
            } else if (value == 2) {
                result = RefreshResult.DARK;
                darkText = true;
                darkIcons = true;
            }
        }


        mode.darkText = darkText;
        mode.darkIcons = darkIcons;
        mode.style = result;
        return mode;
    }

    /**
     * style stays null until detectMode assigns it; toString joins labels with the three field
     * values.
     */
    public static class StatusBarMode {
        public boolean darkText = false;
        public boolean darkIcons = false;
        public RefreshResult style;

        @Override
        public String toString() {
            return StringLookup.decode("") + darkText
                    + StringLookup.decode("") + darkIcons
                    + StringLookup.decode("") + style
                    + "}";
        }
    }
}
