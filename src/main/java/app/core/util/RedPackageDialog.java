/*
 * Shows a non-cancelable dialog built from the red package config in the SDK's global payment
 * config. It displays the coupon price, offers a button that opens the pay page and dismisses, and
 * reveals a close icon either at once or after a configured delay. The constructor does all view
 * work through initView, and show4 is the entry point that creates the dialog and shows it through
 * setFullWidthLayout.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

/**
 * 红包领取成功弹窗
 */
public class RedPackageDialog extends Dialog {

    /**
     * Root of the inflated layout. Every view lookup goes through it, so it must be set before
     * findViews, bindListeners or showCloseIcon run.
     */
    public View contentView;
    /**
     * Read once in initView; supplies the coupon price and the first close delay.
     */
    public RedPackageConfig redPackageConfig;
    public TextView couponText;
    public TextView couponDescText;

    /**
     * Static entry used by the delayed Runnable to reveal the close icon on the given dialog.
     */
    public static void onCloseDelayed(RedPackageDialog dialog) {
        dialog.showCloseIcon();
    }

    public RedPackageDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * No dialog is created for a null or finishing activity, or when the config has no red package
     * config.
     */
    public static void show4(Activity activity, String sceneType) {
        if (activity != null && !activity.isFinishing()) {
            PaymentConfig config = AppSdkManager.getInstance().getConfig();
            RedPackageConfig redPackConfig = config.getRedPackageConfig();
            if (redPackConfig == null) {
                return;
            }

            Logger2.logDebug(StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("") + activity);
            RedPackageDialog dialog = new RedPackageDialog(activity);
            // With cancel and outside-touch dismissal both off, only the use button or the close
            // icon can dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setFullWidthLayout();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Shows the dialog first, then sets the window to full width, content height and centered.
     */
    public final void setFullWidthLayout() {
        show();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //设置弹出框居中显示
                lp.gravity = Gravity.CENTER;
            }
        }
    }

    public final void bindListeners() {
        contentView.findViewById(R.id.voice_dialog_acuqire_red_package_use_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaySdkKt.openPayPage(StringDecryptor.decrypt(""));
                dismiss();
            }
        });

        // 首次展示时延迟显示关闭按钮，否则立即显示
        if (ServerTime.INSTANCE.isUpdate()) {
            ServerTime.INSTANCE.clearUpdate();
            // The config interval is multiplied by 1000 because postDelayed takes milliseconds, so
            // a value of 3 delays the icon by 3000 ms.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCloseDelayed(RedPackageDialog.this);
                }
            }, RedPackageConfig.RedPackageHelper.getAcquireFirstCloseDelayInterval(redPackageConfig) * 1000);
        } else {
            showCloseIcon();
        }
    }

    public final void initView(Context context) {
        // Inflated without a parent and attached later by setContentView at the end of initView.
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_acquire_red_package_success, null);

        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(""))));
        }

        PaymentConfig config = AppSdkManager.getInstance().getConfig();
        redPackageConfig = config.getRedPackageConfig();

        // findViews must run before updateCouponText, which writes to the TextViews that findViews
        // sets.
        findViews();
        bindListeners();
        updateCouponText();
        ServerTime.INSTANCE.setPrivacy();

        this.setContentView(contentView);
    }

    public final void updateCouponText() {
        // The same price string fills the large text and is inserted into the description
        // resource, so a price of 5 shows "5" in both.
        String couponsValue = String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig));
        couponText.setText(couponsValue);
        String couponsDescText = String.format(getContext().getString(R.string.voice_red_package_coupons_send_desc), couponsValue);
        couponDescText.setText(couponsDescText);
    }

    public final void findViews() {
        couponDescText = contentView.findViewById(R.id.voice_dialog_acquire_red_package_success_coupons_desc_tv);
        couponText = contentView.findViewById(R.id.voice_dialog_acquire_red_package_success_coupons_tv);
    }

    public final void showCloseIcon() {
        View closeIconView = contentView.findViewById(R.id.pay_dialog_acuqire_red_package_use_close_iv);
        closeIconView.setVisibility(View.VISIBLE);
        closeIconView.setOnClickListener(v -> onCloseClick(v));
    }
}
