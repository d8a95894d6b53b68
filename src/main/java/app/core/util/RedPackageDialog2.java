/*
 * Shows a dialog with a countdown and a coupon price taken from the red package config, then hands
 * off to RedPackageDialog when time runs out. The constructor inflates the layout, binds views,
 * wires the close button and starts a timer scheduled under id 1004. dismiss cancels that id, so
 * closing by button or by timeout stops the timer.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

public class RedPackageDialog2 extends Dialog {

    public TextView countDownText;
    public TextView acquireText;
    public ImageView closeButton;
    public View contentView;
    public RedPackageConfig config;

    public Activity activity;

    /**
     * Nothing is shown for a missing or finishing activity, or when no red package config exists.
     * initView reads the config again and keeps it for the countdown.
     */
    public static void showIfAvailable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RedPackageConfig config = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        if(config == null){
            return;
        }
        RedPackageDialog2 dialog = new RedPackageDialog2(activity);
        dialog.showDialog();
    }

    public RedPackageDialog2(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initView(activity);
    }

    /**
     * Order matters: bindViews reads from contentView, so inflation comes first, and
     * startCountDown writes into the bound text views, so it must follow bindViews.
     */
    public final void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_acquire_red_package_count_down, null);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(""))));
        }
        config = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        bindViews();
        setCloseListener();
        startCountDown();
        setContentView(contentView);
    }

    public final void bindViews() {
        countDownText = contentView.findViewById(R.id.pay_dialog_red_package_count_down_tv);
        acquireText = contentView.findViewById(R.id.pay_dialog_acquire_red_package_coupons_tv);
        closeButton = contentView.findViewById(R.id.pay_acquire_red_package_coupons_close_iv);
    }

    public final void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void startCountDown() {
        // Remaining seconds are the configured interval minus whole seconds elapsed since the
        // server timestamp. With an interval of 300 and a timestamp 60000 ms old, 300 - 60 = 240
        // seconds are shown and timed; Math.abs also counts a future timestamp as elapsed.
        long countDown = RedPackageConfig.RedPackageHelper.getCountDownInterval(config);
        long startTime = ServerTime.INSTANCE.getTimestamp();
        long seconds = countDown - Math.abs(System.currentTimeMillis() - startTime) / 1000;
        countDownText.setText(String.format(StringDecryptor.decrypt(""), TimeFormatUtil.formatMinutesSeconds(seconds)));
        acquireText.setText(String.format(getContext().getString(R.string.voice_red_package_coupons_price), String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(config))));
        TaskScheduler.getInstance()
                .schedule(new CountDownTimerCompat(1004,seconds * 1000,1000) {
                    @Override
                    public void process() {
                        countDownText.setVisibility(View.GONE);
                        RedPackageDialog.show4(activity, StringDecryptor.decrypt(""));
                        RedPackageDialog2.this.dismiss();
                    }

                    @Override
                    public void skipTo(long time) {
                        countDownText.setText(String.format(StringDecryptor.decrypt(""), TimeFormatUtil.formatMinutesSeconds(time/1000)));
                    }

    });
    }

    /**
     * Layout parameters are changed after show(), setting full width, wrapped height and centered
     * gravity on the window attributes.
     */
    public final void showDialog() {
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
            }
        }
    }

    @Override
    public void dismiss() {
        // Cancelling id 1004 here means the close button, the timeout path and any other dismiss
        // all stop the scheduled countdown.
        super.dismiss();
        TaskScheduler.getInstance().cancel(1004);
    }


}
