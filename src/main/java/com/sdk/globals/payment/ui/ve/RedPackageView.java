/*
 * Shows a red packet entry whose visibility and countdown depend on the RedPackageConfig from
 * AppSdkManager and on the seconds elapsed since ServerTime's timestamp. The packet counts as
 * valid only when the config is open, ServerTime's notify flag is unset and the elapsed time is
 * within the configured valid time. The countdown interval decides whether a timer runs.
 * Construction inflates the layout, requests a config load when none is present, sets visibility
 * and installs the click handler. refreshState and updateCountDown show the view and schedule a
 * one-second countdown task. A click shows a tip dialog, opens the red packet page, or hides the
 * view.
 */
package com.sdk.globals.payment.ui.ve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

import app.core.util.AppSdkManager;
import app.core.util.Logger;
import app.core.util.RedPackageDialog;
import app.core.util.RedPackageDialog2;
import app.core.util.RedPacketTracker;
import app.core.util.CountDownTimerCompat;
import app.core.util.ServerConfigRepository;
import app.core.util.ServerTime;
import app.core.util.StringDecryptor;
import app.core.util.TaskScheduler;
import app.core.util.TimeFormatUtil;
import app.core.util.ToastUtils;

public class RedPackageView extends RelativeLayout {

    public View contentView;
    public TextView countDownText;

    /**
     * Used as the debug log tag and also passed to RedPackageDialog.show4 when the page opens.
     */
    public static final String logTag = StringDecryptor.decrypt("");

    /**
     * Set once updateCountDown starts a timer. Nothing in this class sets it back, so later calls
     * within the countdown window return early instead of scheduling a second timer.
     */
    public boolean isShowing = false;

    public RedPackageView(Context context) {
        super(context);
        this.initView(context);
    }

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public RedPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public final void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_view_red_package_view, this, false);
        countDownText = contentView.findViewById(R.id.pay_view_red_package_count_down_tv);
        addView(contentView);
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        // The load is only requested; refreshVisibility below still reads whatever config is
        // present at that moment.
        if (redPackageConfig == null) {
            ServerConfigRepository.INSTANCE.loadIfConfigPresent(false, null);
        }
        refreshVisibility();

        this.initClickListener();
    }

    public final void initClickListener() {
        contentView.setOnClickListener(v -> onContentClick(v));
    }

    private void onContentClick(View v) {
        onRedPackageClick(true);
    }

    public final void startCountDown(long countDownLeftTime) {
        // Task id 1005 is the key cancelCountDown passes, so the two must stay in step. The total
        // is in milliseconds with a 1000 ms step.
        TaskScheduler.getInstance().schedule(new CountDownTimerCompat(1005, countDownLeftTime, 1000) {
            @Override
            public void process() {
                // process hides the countdown text.
                countDownText.setVisibility(GONE);
            }

            @Override
            public void skipTo(long millis) {
                // skipTo receives milliseconds, which are cut to whole seconds before formatting
                // as minutes and seconds.
                countDownText.setText(String.format(StringDecryptor.decrypt(""), TimeFormatUtil.formatMinutesSeconds(millis / 1000)));
            }
        });
    }

    public void cancelCountDown() {
        TaskScheduler.getInstance().cancel(1005);
    }


    /**
     * 进入领取状态机
     */
    public final void onRedPackageClick(boolean fromClick) {
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        // The toast appears only for a user tap. The internal call from updateCountDown passes
        // false and just hides the view.
        if (redPackageConfig == null || !isRedPackageValid(redPackageConfig)) {
            if (fromClick) {
                ToastUtils.showShortToast(StringDecryptor.decrypt(""));
            }
            this.setVisibility(GONE);
            return;
        }
        // 红包领取入口
        if (!ServerTime.INSTANCE.isAgreed()) {
            long timestamp = ServerTime.INSTANCE.getTimestamp();
            long start = timestamp;
            long end = System.currentTimeMillis();
            // The absolute difference is taken, so a timestamp ahead of the device clock still
            // counts as elapsed time.
            long count = Math.abs(end - start) / 1000;
            if (count < RedPackageConfig.RedPackageHelper.getCountDownInterval(redPackageConfig)) {
                // 红包没有到时间, 提示用户
                this.showTip();
                return;
            } else {
                // 红包到时间，开始领取
                this.openRedPackagePage();
            }
        } else {
            // 已经同意，直接跳转红包页面
            this.openRedPackagePage();
        }
    }

    public final void showTip() {
        RedPackageDialog2.showIfAvailable(RedPacketTracker.getInstance().getActivity());
    }

    public final void openRedPackagePage() {
        RedPackageDialog.show4(RedPacketTracker.getInstance().getActivity(), logTag);
    }

    /**
     * 检验红包是否过期
     */
    public final boolean isRedPackageValid(RedPackageConfig config) {
        // The checks run in order (open flag, then notify flag, then expiry), and the first
        // failing check returns false.
        boolean open = RedPackageConfig.RedPackageHelper.open(config);
        if (!open) {
            return false;
        }
        boolean notify = ServerTime.INSTANCE.isNotify();
        if (notify) {
            return false;
        }
        long validTime = RedPackageConfig.RedPackageHelper.getValidTime(config);
        long timestamp = ServerTime.INSTANCE.getTimestamp();
        long start = timestamp;
        long end = System.currentTimeMillis();
        // The difference is not made absolute here, so a timestamp later than now always passes.
        // For example, a valid time of 600 s allows up to 600000 ms elapsed.
        Logger.error(StringDecryptor.decrypt("") + end + StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt("") + validTime + StringDecryptor.decrypt("") + (end - start) / 1000);
        //配置中是秒，需要转成毫秒
        return end - start <= validTime * 1000;
    }

    /**
     * 刷新状态
     */
    public void refreshState(boolean fromClick) {
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        // Shows the view before calling updateCountDown, which repeats the validity check.
        if (!isRedPackageValid(redPackageConfig)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
            this.updateCountDown(fromClick);
        }
    }

    public void updateCountDown(boolean fromClick) {
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        long countDownInterval = RedPackageConfig.RedPackageHelper.getCountDownInterval(redPackageConfig);
        if (!isRedPackageValid(redPackageConfig)) {
            this.setVisibility(GONE);
            return;
        }
        long timestamp = ServerTime.INSTANCE.getTimestamp();
        long start = timestamp;
        long end = System.currentTimeMillis();
        long count = Math.abs(end - start) / 1000;
        Logger.debug(logTag, StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt("") + end + StringDecryptor.decrypt("") + count + StringDecryptor.decrypt("") + countDownInterval);
        // The test is strictly greater, so at exactly the interval the timer branch still runs
        // with zero seconds left.
        if (count > countDownInterval) {
            // 倒计时已经结束, 隐藏倒计时文本
            countDownText.setVisibility(GONE);
            // Only a refresh from a click with ServerTime's update flag set retries the claim
            // flow. It passes false, so no toast is shown.
            if (fromClick && ServerTime.INSTANCE.isUpdate()) {
                this.onRedPackageClick(false);
            }
        } else {
            if (isShowing) {
                return;
            }
            isShowing = true;

            // 红包没到时间，开启倒计时
            this.setVisibility(VISIBLE);
            // Seconds left, e.g. 300 - 120 = 180. The text shows 180 seconds as minutes and
            // seconds, and the timer gets 180000 ms.
            long countDownLeftTime = countDownInterval - count;
            Logger.debug(logTag, StringDecryptor.decrypt("") + countDownLeftTime);
            countDownText.setText(String.format(StringDecryptor.decrypt(""), TimeFormatUtil.formatMinutesSeconds(countDownLeftTime)));
            startCountDown(countDownLeftTime * 1000);
        }
    }

    /**
     * Only ever hides things: it sets the view GONE when invalid and hides the countdown text once
     * the interval has passed, but never makes the view visible.
     */
    public final void refreshVisibility() {
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        long countDownInterval = RedPackageConfig.RedPackageHelper.getCountDownInterval(redPackageConfig);
        if (!isRedPackageValid(redPackageConfig)) {
            this.setVisibility(GONE);
        } else {
            long timestamp = ServerTime.INSTANCE.getTimestamp();
            long start = timestamp;
            long end = System.currentTimeMillis();
            long count = Math.abs(end - start) / 1000;
            if (count > countDownInterval) {
                // 倒计时已经结束, 隐藏倒计时文本
                countDownText.setVisibility(GONE);
            }
        }
    }
}
