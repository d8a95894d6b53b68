/*
 * Shows a full-screen, non-cancelable first-purchase discount dialog and records that it was
 * shown. showSaleDialog fills in the original and discounted prices from the server price config.
 * It runs a one-second CountDownTimer for minutes and seconds, plus a scheduled task with id 1012
 * that cycles a two-digit sub-second counter. The cancel, close and confirm controls dismiss the
 * dialog and call the listener, and any dismissal stops both timers. isSaleEnabled reads the
 * UserFlags main flag, which a successful show sets.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.payment.R;

/**
 * 首冲打折活动
 */
public class SaleDialog {
    /**
     * 是否已经弹过窗
     */
    public static boolean isSaleEnabled() {
        return UserFlags.isMainFlagSet();
    }

    /**
     * 展示首冲打折弹窗
     */
    public static boolean showSaleDialog(Context context, RePayBackDialog.ReBackListener listener, ServerConfigInfo serverInfo) {
        Dialog dialog = new Dialog(context, R.style.pau_dialog_re_back);
        dialog.setContentView(R.layout.pay_dialog_sale_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // Returns false when the dialog has no window, before anything is shown or the flag is
        // set, so the caller can tell that the dialog never appeared.
        if (window == null) {
            return false;
        }

        // 默认倒计时 1min
        long duration = 60 * 1000;
        // 指定渠道从配置读取倒计时时长，默认 10min
        if (TextUtils.equals(StringDecryptor.decrypt(""), AppSdkManager.getInstance().getConfig().getChannel())) {
            // The stored value is in milliseconds, as the 10 * 60 * 1000L default shows.
            duration = PreferenceHelper.getLong(StringDecryptor.decrypt(""), 10 * 60 * 1000L);
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cancelBtn = dialog.findViewById(R.id.pay_view_sale_dialog_cancel_btn);
        TextView sureBtn = dialog.findViewById(R.id.pay_view_sale_dialog_sure_btn);
        TextView leftPrice = dialog.findViewById(R.id.pay_save_price_left_price);
        TextView rightPrice = dialog.findViewById(R.id.pay_save_price_right_price);
        TextView countTimeMinute = dialog.findViewById(R.id.pay_sale_dialog_count_minute_tv);
        TextView countTimeSecond = dialog.findViewById(R.id.pay_sale_dialog_count_second_tv);
        TextView countTimePreSecond = dialog.findViewById(R.id.pay_sale_dialog_count_per_second_tv);
        ImageView closeIv = dialog.findViewById(R.id.pay_view_re_pay_dialog_top_close);

        PriceConfig priceConfig = serverInfo.getPriceConfig();
        String origin = String.valueOf(priceConfig.getConstPrice());
        String current = String.valueOf(priceConfig.getJianLouPrices());

        leftPrice.setText(origin);
        rightPrice.setText(current);

        // 倒计时
        CountDownTimer countDownTimer = new CountDownTimer(duration, 1000) {
            // 每秒回调一次，刷新分、秒
            @SuppressLint("")
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125 000 ms left gives 125 s, then minute 2 and second 5. A second
                // below 10 gets a decoded prefix in front of the digit.
                long second = millisUntilFinished / 1000;
                long minute = second / 60;
                second = second % 60;
                Logger2.logDebug(StringDecryptor.decrypt("") + minute + StringDecryptor.decrypt("") + second);
                String minuteStr = String.valueOf(minute);
                String secondStr = second < 10 ? StringDecryptor.decrypt("") + second : String.valueOf(second);

                countTimeMinute.setText(minuteStr);
                countTimeSecond.setText(secondStr);
            }

            @Override
            public void onFinish() {
            }
        };
        // 添加一个定时任务，刷新秒以下的计数
        TaskScheduler.getInstance().schedule(new CountDownTimerCompat(1012, duration, 8) {
            public int counter = 0;

            @SuppressLint("")
            @Override
            public void skipTo(long renderTime) {
                // counter counts up and wraps back to 0 after passing 100, and it is shown as a
                // tens digit followed by a units digit. For example, counter 47 becomes second 4
                // and minute 7 and displays 47.
                counter++;
                if (counter > 100) {
                    counter = 0;
                }
                int second = counter / 10;
                int minute = counter % 10;
                //设置文本框文本
                countTimePreSecond.setText(String.valueOf(second) + minute);
            }

            @Override
            public void process() {

            }
        });
        countDownTimer.start();

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });

        sureBtn.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        // dismiss后释放倒计时和定时任务
        dialog.setOnDismissListener(dialog1 -> {
            countDownTimer.cancel();
            TaskScheduler.getInstance().cancel(1012);
        });
        closeIv.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });

        dialog.show();
        // The flag is set only after show, so the early return for a missing window leaves it
        // unset.
        UserFlags.setMainFlag(true);
        return true;
    }
}
