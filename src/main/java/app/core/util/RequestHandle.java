/*
 * Declares the accessors a host implements and two keyboard callbacks. The only method with a body
 * is the static hasFocusedChild, and KeyboardConfig is a plain mutable holder.
 */
package app.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * 沉浸式状态栏的宿主：窗口、所在 Fragment、键盘参数、原始内边距，以及键盘收起的通知
 */
public interface RequestHandle {
    Window getWindow();

    boolean usesSupportFragment();

    Fragment getSupportFragment();

    android.app.Fragment getFragment();

    KeyboardConfig getKeyboardConfig();

    BarConfig getBarConfig();

    int getToolbarHeight();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    void onKeyboardHidden();

    void onKeyboardDismissed();

    /** 内容区的子View是否已铺满（含有获得焦点的子View） */
    static boolean hasFocusedChild(View view) {
        if (!(view instanceof ViewGroup)) {
            return view != null && view.hasFocus();
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasFocusedChild(group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** 键盘参数 */
    class KeyboardConfig {
        public boolean enabled;
        public boolean withActionBar;
        public boolean withNavBar;
        public HideState mode = HideState.DEFAULT;
        public KeyboardListener listener;
    }

    interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int height);
    }
}
