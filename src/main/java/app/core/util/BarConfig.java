/*
 * Collects system bar measurements for one Activity once, at construction, and keeps them in final
 * fields that the getters return unchanged. The constructor reads orientation and smallest width
 * first, then the status bar, action bar and navigation bar sizes. Most sizes come from
 * getInternalDimen, which looks up named system dimension resources and can rescale them to the
 * app's density. Navigation bar height and width stay zero unless isNavigationBarShown finds the
 * real display larger than the usable area. computeNavigationBarHeight and
 * computeNavigationBarWidth cast their Context to Activity, so they need an Activity.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.R;

/**
 * BarConfig 类用于获取与系统栏（状态栏和导航栏）相关的配置信息。
 * 该类提供了诸如状态栏高度、导航栏高度、导航栏宽度、操作栏高度等信息，
 * 以及一些判断是否存在导航栏的方法。
 */
public class BarConfig {
    /**
     * Pixel value from getInternalDimen; 0 when the named resource does not exist.
     */
    public final int statusBarHeight; // 状态栏高度
    public final int actionBarHeight; // 操作栏高度
    /**
     * Derived only from navigationBarHeight, so it is false whenever the shown check failed or the
     * dimension was missing.
     */
    public final boolean hasNavigationBar; // 是否存在导航栏
    public final int navigationBarHeight; // 导航栏高度
    /**
     * Pixel value, forced to 0 when isNavigationBarShown returns false.
     */
    public final int navigationBarWidth; // 导航栏宽度
    public final boolean isPortrait; // 是否为竖屏模式
    /**
     * The smaller of screen width and height in dp, so it does not change when the device rotates.
     */
    public final float smallestWidthDp; // 屏幕的最小宽度（dp）

    /**
     * 构造函数，用于初始化 BarConfig 对象，并计算相关配置信息。
     *
     * @param activity 当前活动的 Activity 实例，用于获取窗口信息。
     */
    public BarConfig(Activity activity) {
        // 判断是否为竖屏模式
        isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 计算屏幕的最小宽度（dp）
        smallestWidthDp = getSmallestWidthDp(activity);
        // 计算状态栏高度
        statusBarHeight = getInternalDimen(activity, StringLookup.decode(""));
        // 计算操作栏高度
        actionBarHeight = measureActionBarHeight(activity);
        // 计算导航栏高度
        navigationBarHeight = computeNavigationBarHeight(activity);
        // 计算导航栏宽度
        navigationBarWidth = computeNavigationBarWidth(activity);
        // 判断是否存在导航栏
        hasNavigationBar = (navigationBarHeight > 0);
    }

    /**
     * 获取导航栏高度。
     *
     * @param context 上下文。
     * @return 导航栏高度的像素值。
     */
    public static int getNavBarHeight(@NonNull Context context) {
        // Chooses between two resource names by orientation, so rotating the device changes which
        // dimension is read.
        return getInternalDimen(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? StringLookup.decode("") : StringLookup.decode(""));
    }

    /**
     * 获取系统内部尺寸的方法，通过尺寸名称来获取其像素值。
     *
     * @param context 上下文，用于获取资源。
     * @param key     系统内部尺寸的键值，用于查找具体的尺寸。
     * @return 对应键值的像素尺寸，如果无法获取则返回 0。
     */
    public static int getInternalDimen(Context context, String key) {
        // Resources.NotFoundException from getDimensionPixelSize is swallowed here, so a missing
        // resource gives the same 0 as an unknown name.
        try {
            // 获取系统资源中指定键值的尺寸 ID
            int resourceId = Resources.getSystem().getIdentifier(key, StringLookup.decode(""), StringLookup.decode(""));
            // getIdentifier returns 0 when no resource with that name exists, which skips straight
            // to returning 0.
            if (resourceId > 0) { // 如果资源 ID 有效
                // 获取应用程序上下文中的尺寸值
                int sizeOne = context.getResources().getDimensionPixelSize(resourceId);
                // 获取系统资源中的尺寸值
                int sizeTwo = Resources.getSystem().getDimensionPixelSize(resourceId);
                // 比较两种尺寸值的大小
                if (sizeTwo >= sizeOne && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || key.equals(StringLookup.decode("")))) {
                    // The system value is used as is only when it is at least the app-resolved
                    // value and either the API level is below Q or the key matches one particular
                    // name.
                    return sizeTwo;
                }
                // 如果系统尺寸值小于应用程序尺寸值，或者不满足特定条件，按密度比例换算
                float density = context.getResources().getDisplayMetrics().density;
                // Otherwise the app-resolved pixel size is scaled by system density over app
                // density and rounded half away from zero. For example, sizeOne 72 with system
                // density 2.75 and app density 3.0 gives 66.0, returned as 66.
                float sizeDifference = Resources.getSystem().getDisplayMetrics().density * sizeOne / density;
                // 四舍五入计算最终的尺寸值
                int size = (int) (sizeDifference >= 0 ? sizeDifference + 0.5f : sizeDifference - 0.5f);
                return size;
            }
        } catch (Resources.NotFoundException e) {
            // 如果未找到指定键值的尺寸，则不执行任何操作
        }
        // Reached for an unknown name or a caught NotFoundException.
        return 0;
    }

    /**
     * 获取操作栏高度。
     *
     * @return 操作栏高度的像素值。
     */
    public int getActionBarHeight() {
        return actionBarHeight;
    }

    /**
     * 判断导航栏是否已经显示。
     *
     * @param activity 当前活动的 Activity 实例。
     * @return 如果导航栏已经显示，返回 true；否则返回 false。
     */
    @TargetApi(14)
    public final boolean isNavigationBarShown(Activity activity) {
        // On API 17 and later, non-dark icons together with dark text return false before any
        // display sizes are compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 检测状态栏模式
            StatusBarDetector.StatusBarMode statusBarMode = StatusBarDetector.detectMode(activity);
            if (!statusBarMode.darkIcons && statusBarMode.darkText) { // 如果状态栏图标不是深色且状态栏文字是深色，则认为导航栏未显示
                return false;
            }
        }

        // Compares the full real display size with the usable app area; any extra is taken as
        // navigation bar space. For example, real 1080x2400 and usable 1080x2274 leave 126 pixels,
        // so the result is true.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Below API 17 the real metrics keep their zero defaults, so both differences are at most
        // zero and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 获取屏幕真实尺寸
            display.getRealMetrics(displayMetrics);
        }
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕显示尺寸
        display.getMetrics(metrics);
        int displayHeight = metrics.heightPixels;
        int displayWidth = metrics.widthPixels;

        // 检查是否有额外的空间可用于导航栏
        return (width - displayWidth > 0) || (height - displayHeight > 0);
    }

    /**
     * 判断屏幕最小宽度是否不小于 600dp，或是否为竖屏。
     *
     * @return 满足任一条件时返回 true；否则返回 false。
     */
    public boolean isTablet() {
        // Example: a 392 dp wide screen returns true in portrait and false in landscape; a 600 dp
        // one returns true in both.
        return smallestWidthDp >= 600 || isPortrait;
    }

    /**
     * 判断设备是否存在导航栏。
     *
     * @return 如果存在导航栏，返回 true；否则返回 false。
     */
    public boolean hasNavigationBarSpace() {
        return hasNavigationBar;
    }

    /**
     * 获取状态栏高度。
     *
     * @return 状态栏高度的像素值。
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 获取导航栏宽度。
     *
     * @return 导航栏宽度的像素值。
     */
    public int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    /**
     * 测量操作栏高度。
     *
     * @param activity 当前活动的 Activity 实例。
     * @return 操作栏高度的像素值。
     */
    @TargetApi(14)
    public final int measureActionBarHeight(Activity activity) {
        int result = 0;
        // Below API 14 the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 查找操作栏容器视图
            View findViewById = activity.getWindow().findViewById(R.id.action_bar_container);
            if (findViewById != null) {
                // 获取操作栏容器视图的测量高度
                result = findViewById.getMeasuredHeight();
            }
            // 如果操作栏高度为 0，则获取主题中定义的操作栏高度
            if (result == 0) {
                TypedValue tv = new TypedValue();
                // With resolveRefs true, tv.data holds a complex dimension, which the next line
                // converts to pixels using the current display metrics.
                activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
        }
        return result;
    }

    /**
     * 获取导航栏高度。
     *
     * @return 导航栏高度的像素值。
     */
    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    /**
     * 计算导航栏高度。
     *
     * @param context 上下文。
     * @return 导航栏高度的像素值。
     */
    @TargetApi(14)
    public final int computeNavigationBarHeight(Context context) {
        // A Context that is not an Activity makes this cast throw ClassCastException on API 14 and
        // later. The height is then read through the orientation-dependent name in
        // getNavBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && isNavigationBarShown((Activity) context)) {
            return getNavBarHeight(context);
        }
        return 0;
    }

    /**
     * 计算导航栏宽度。
     *
     * @param context 上下文。
     * @return 导航栏宽度的像素值。
     */
    @TargetApi(14)
    public final int computeNavigationBarWidth(Context context) {
        // Unlike the height, the width uses one resource name for both orientations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && isNavigationBarShown((Activity) context)) {
            return getInternalDimen(context, StringLookup.decode(""));
        }
        return 0;
    }

    /**
     * 获取屏幕的最小宽度（dp）。
     *
     * @param activity 当前活动的 Activity 实例。
     * @return 屏幕的最小宽度（dp）。
     */
    @SuppressLint("NewApi")
    public final float getSmallestWidthDp(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 获取屏幕真实尺寸
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // 获取屏幕显示尺寸
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // 计算屏幕的最小宽度（dp）
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        // Example: 1080x2400 pixels at density 2.75 gives about 392.7 by 872.7 dp, so 392.7 is
        // returned.
        return Math.min(widthDp, heightDp);
    }
}
