/*
 * Hosts immersive bar handling for an Activity, a support Fragment or a platform Fragment, and
 * always resolves the Activity whose window gets styled. Each constructor records the content
 * view's padding once, so later bar adjustments can start from the original insets. The delegate
 * holds the ViewStyle and KeyboardConfig for its host, the last orientation seen and whether the
 * keyboard is shown. release clears the callbacks on those two objects. detach drops the host
 * references; after that, getWindow and getBarConfig have no activity to work with.
 */
package app.core.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * 沉浸式状态栏的宿主实现：由 Activity 或 Fragment 创建，记下窗口内容区的原始内边距
 */
public class ImmersionDelegate implements RequestHandle {
    public Activity activity;
    public Fragment supportFragment;
    public android.app.Fragment fragment;
    public final ViewStyle params = new ViewStyle();
    public final KeyboardConfig keyboardConfig = new KeyboardConfig();
    public int orientation;
    public boolean keyboardShown;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public ImmersionDelegate(Activity activity) {
        this.activity = activity;
        capturePadding();
    }

    public ImmersionDelegate(Fragment fragment) {
        this.supportFragment = fragment;
        // A fragment that isn't attached yet gives a null activity; capturePadding then returns
        // early and all paddings stay 0.
        this.activity = fragment.getActivity();
        capturePadding();
    }

    public ImmersionDelegate(android.app.Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        capturePadding();
    }

    private void capturePadding() {
        if (activity == null) {
            return;
        }
        // android.R.id.content is the frame that holds the layout set by setContentView. Its
        // padding is read here, before any bar padding is applied.
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            paddingLeft = content.getPaddingLeft();
            paddingTop = content.getPaddingTop();
            paddingRight = content.getPaddingRight();
            paddingBottom = content.getPaddingBottom();
        }
    }

    public boolean isActive() {
        // A finishing activity counts as inactive, so callers can stop styling a screen that is
        // going away.
        return activity != null && !activity.isFinishing();
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewStyle getImmersionParams() {
        return params;
    }

    public void handleConfigChange(Configuration configuration) {
        orientation = configuration.orientation;
    }

    public void release() {
        params.callback = null;
        keyboardConfig.listener = null;
    }

    public void detach() {
        activity = null;
        supportFragment = null;
        fragment = null;
    }

    @Override
    public Window getWindow() {
        return activity.getWindow();
    }

    @Override
    public boolean usesSupportFragment() {
        // True for either kind of fragment; only the Activity constructor leaves this false.
        return supportFragment != null || fragment != null;
    }

    @Override
    public Fragment getSupportFragment() {
        return supportFragment;
    }

    @Override
    public android.app.Fragment getFragment() {
        return fragment;
    }

    @Override
    public KeyboardConfig getKeyboardConfig() {
        return keyboardConfig;
    }

    @Override
    public BarConfig getBarConfig() {
        // A new BarConfig is built on every call, including each call to getToolbarHeight.
        return new BarConfig(activity);
    }

    @Override
    public int getToolbarHeight() {
        return getBarConfig().getActionBarHeight();
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public void onKeyboardHidden() {
        keyboardShown = false;
    }

    @Override
    public void onKeyboardDismissed() {
        keyboardShown = false;
    }
}
