/*
 * Holds red-package settings read from JSON, with defaults set by field initializers. The nested
 * helper reads these settings, falling back to the same defaults when the config is null. Integer
 * flags count as on only when equal to 1.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.AppSdkManager;
import app.core.util.StringDecryptor;

/**
 * @description 红包配置
 **/
public class RedPackageConfig {

    /**
     * With only the implicit no-argument constructor, Gson-created instances keep these defaults
     * for any key missing from the JSON.
     */
    @SerializedName(value = "function_open")
    private int open = 0;
    @SerializedName(value = "count_down_interval")
    private long countDownInterval = 60;
    @SerializedName(value = "coupon_price")
    private float couponPrice = 2f;
    @SerializedName(value = "red_package_valid_time")
    private long redPackageValidTime = 600;
    @SerializedName(value = "acquire_first_close_delay")
    private int acquireFirstCloseDelay = 3;
    @SerializedName(value = "is_in_show_mode")
    private int isInShowMode = 1;
    @SerializedName(value = "is_auto_show")
    private int isAutoShow = 1;

    @Override
    public String toString() {
        // Prints open, countDownInterval, couponPrice, redPackageValidTime and
        // acquireFirstCloseDelay; the two display flags are not included.
        return StringDecryptor.decrypt("")+ open +
                StringDecryptor.decrypt("")+ countDownInterval +
                StringDecryptor.decrypt("")+ couponPrice +
                StringDecryptor.decrypt("")+ redPackageValidTime +
                StringDecryptor.decrypt("")+ acquireFirstCloseDelay +
                '}';
    }

    public static class RedPackageHelper {

        /**
         * A null config gives 3, the same value as the field default.
         */
        public static int getAcquireFirstCloseDelayInterval(RedPackageConfig config) {
            return config == null ? 3 : config.acquireFirstCloseDelay;
        }

        public static long getCountDownInterval(RedPackageConfig config) {
            return config == null ? 60 : config.countDownInterval;
        }

        /**
         * A null config gives 2, matching the couponPrice default of 2f.
         */
        public static float getCouponPrice(RedPackageConfig config) {
            return config == null ? 2 : config.couponPrice;
        }

        public static long getValidTime(RedPackageConfig config) {
            return config == null ? 600 : config.redPackageValidTime;
        }

        /**
         * True for a null config or a flag of exactly 1; for example, a value of 0 or 2 gives
         * false.
         */
        public static boolean isAutoShow(RedPackageConfig config) {
            return config == null || config.isAutoShow == 1;
        }

        public static boolean isInShowMode(RedPackageConfig config) {
            return config == null || config.isInShowMode == 1;
        }

        /**
         * Returns false whenever the common callbacks report isEnabled, whatever the config says.
         * Otherwise it needs a non-null config with open equal to 1, so the default of 0 keeps the
         * feature off.
         */
        public static boolean open(RedPackageConfig config) {
            if (AppSdkManager.getInstance().getCommonCallbacks().isEnabled()) {
                return false;
            }
            return config != null && config.open == 1;
        }
    }
}
