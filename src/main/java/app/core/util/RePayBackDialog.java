/*
 * Shows a full-screen offer dialog with a countdown that cannot be cancelled, or hands off to
 * SaleDialog, and returns whether either was shown. Remaining time is read from PreferenceHelper,
 * defaulting to 10 minutes, and saved on every tick, so reopening resumes the countdown. A
 * CountDownTimer drives the minutes and seconds; a TaskScheduler job with id 1009 drives the fast
 * two-digit counter. The dismiss listener stops both, and each button dismisses before calling the
 * listener.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.VipCommonConfig;
import com.sdk.payment.R;

public class RePayBackDialog {

    public static boolean showRePayBackDialog(Context acty, ReBackListener listener, ServerConfigInfo productInfo) {

        // Only a sale dialog type of 2 chooses SaleDialog; a null product or config gives false.
        boolean useSaleDialogType = (productInfo != null && productInfo.getCommonConfig() != null && productInfo.getCommonConfig().getUseSaleDialogType()==2)?true:false;


        // In that case SaleDialog is shown instead and none of the countdown code below runs.
        if (useSaleDialogType && !SaleDialog.isSaleEnabled()) {
            SaleDialog.showSaleDialog(acty,listener,productInfo);
            return true;
        }


        long timerLong = PreferenceHelper.getLong(PermissionTag.decrypt(""), 10 * 60 * 1000L);
        Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + timerLong);
        // 1000 ms or less remaining means no dialog: a saved value of 800 returns false.
        if (!(timerLong > 1000)) {
            return false;
        }

        Dialog dialog = new Dialog(acty, R.style.pau_dialog_re_back);
        dialog.setContentView(R.layout.pay_dialog_re_pay_back_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Returns before any timer starts, so nothing is left running.
        if (window == null) {
            return false;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView cancelBtn = dialog.findViewById(R.id.pay_view_re_pay_dialog_cancel_btn);
        TextView sureBtn = dialog.findViewById(R.id.pay_view_re_pay_dialog_sure_btn);
        TextView dialogTitle = dialog.findViewById(R.id.pay_view_re_pay_dialog_top_tv1);
        TextView dialogDesc = dialog.findViewById(R.id.pay_view_re_pay_dialog_top_tv2);
        TextView minute = dialog.findViewById(R.id.pay_re_pay_dialog_count_minute_tv);
        TextView second = dialog.findViewById(R.id.pay_re_pay_dialog_count_second_tv);
        TextView mSeconds = dialog.findViewById(R.id.pay_re_pay_dialog_count_per_second_tv);
        ImageView topCloseImageView = dialog.findViewById(R.id.pay_view_re_pay_dialog_top_close);

        // Server-supplied title and description replace the layout text only when non-empty.
        if (productInfo!=null&&productInfo.getCommonConfig()!=null){
            VipCommonConfig commonConfig = productInfo.getCommonConfig();
            String reBackDialogDesc = commonConfig.getReBackDialogDesc();
            String reBackDialogTitle = commonConfig.getReBackDialogTitle();
            if (!TextUtils.isEmpty(reBackDialogTitle)){
                dialogTitle.setText(reBackDialogTitle);
            }

            if (!TextUtils.isEmpty(reBackDialogDesc)){
                dialogDesc.setText(reBackDialogDesc);
            }

        }

        CountDownTimer timer = new CountDownTimer(timerLong, 1000) {
            @SuppressLint("")
            @Override
            public void onTick(long millisUntilFinished) {

                // Worked example: 125400 ms gives 125 s, then 2 minutes and 5 seconds.
                // Single-digit seconds get a prefix from PermissionTag.
                long seconds = millisUntilFinished / 1000;
                //获取分钟位的数据
                long minuteL = seconds / 60;

                //获取秒位置的数据
                long secondL = seconds % 60;
                Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + minuteL + PermissionTag.decrypt("") + secondL);
                String resultMinute = String.valueOf(minuteL);

                String resultSecond = String.valueOf(secondL);
                if (secondL < 10) {
                    resultSecond = PermissionTag.decrypt("") + secondL;
                }

                minute.setText(resultMinute);
                // The value just shown is saved right after, so a dismissed dialog keeps the last
                // tick's remaining time.
                second.setText(resultSecond);

                //缓存这个值
                PreferenceHelper.putLong2(PermissionTag.decrypt(""), millisUntilFinished);
            }

            @Override
            public void onFinish() {


            }
        };


        // The id 1009 is the one cancelled in the dismiss listener; both must match to stop this
        // job.
        TaskScheduler.getInstance().schedule(new CountDownTimerCompat(1009, timerLong, 8) {
            public int count = 0;

            @SuppressLint("")
            @Override
            public void skipTo(long finishWhenMillis) {
                count++;
                // count runs 1 to 100, then wraps to 0. For count 47, perSecond is 4 and temp is
                // 7, so "47" is shown; count 100 shows "100".
                if (count > 100){
                    count=0;
                }
                int perSecond = count/10;
                int temp=  count%10;
                mSeconds.setText(String.valueOf(perSecond)+temp);
            }

            @Override
            public void process() {
                // nothing
            }
        });



        // Started before show(), so the first tick can arrive while the dialog is still being set
        // up.
        timer.start();
        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onCancel();
        });

        sureBtn.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        topCloseImageView.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });


        // Stopping both timers here halts display updates and further preference writes once the
        // dialog closes by any route.
        dialog.setOnDismissListener(dialogInterface -> {
            timer.cancel();
            TaskScheduler.getInstance().cancel(1009);
        });

        dialog.show();
        return true;
    }

    public interface ReBackListener {
        void onConfirm();

        void onCancel();

    }





}
