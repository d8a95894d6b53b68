/*
 * Two checks: one asks the IWXAPI held by AppSdkManager, so it needs AppSdkManager.init first; the
 * other looks up ALIPAY_PACKAGE in the package manager.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付方 App 是否已安装
 */
public class AppRegister {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** 微信 */
    public static boolean isAppInstalled(Context context) {
        return AppSdkManager.getInstance().getWxApi().isWXAppInstalled();
    }

    /** 支付宝 */
    public static boolean isPackageAvailable(Context context) {
        try {
            // Any installed version counts; a missing package throws NameNotFoundException and
            // reads as false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
