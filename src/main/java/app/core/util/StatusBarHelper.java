/*
 * Sets up the status bar through ImmersionBar in one of two modes, both with dark status bar text.
 */
package app.core.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏助手.
 *
 */
public class StatusBarHelper {

    /**
     * 设置状态栏是否占位
     *
     * @param occupy         状态栏是否占位
     * @param statusBarColor 状态栏颜色色值
     */
    public static void setStatusBar(Activity context, boolean occupy, int statusBarColor) {
        if (occupy) {//占位
            // When occupying, content is fitted below the bar and the bar is painted with the
            // given color.
            ImmersionBar styler = ImmersionBar.with(context);
            styler.fitsSystemWindows(true);
            styler.statusBarColor(statusBarColor);
            styler.statusBarDarkFont(true);
            styler.init();
        } else {//不占位
            // When not occupying, the bar is made transparent and applySystemFits is also turned
            // on, and statusBarColor is ignored.
            ImmersionBar styler = ImmersionBar.with(context);
            styler.fitsSystemWindows(true);
            styler.applySystemFits(true);
            styler.transparentStatusBar();
            styler.statusBarDarkFont(true);
            styler.init();
        }
    }
}
