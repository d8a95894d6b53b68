/*
 * Inflated button panel showing a payable price, an original price, a plan label and an optional
 * coupon line. setPriceType, also reached through refresh, is the entry point. It records the plan
 * type and updates the coupon line, then picks the original price for that type and computes the
 * payable price through getFinalPrice. Finally it writes the texts and shows or hides the price
 * views. Prices come from the shared SDK price config; user level, flags and agreement/notify
 * state from global singletons decide the deductions.
 */
package com.sdk.globals.payment.ui.ve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

import app.core.util.AppSdkManager;
import common.core.util.PriceFormatter;
import app.core.util.ServerTime;
import app.core.util.StringDecryptor;
import app.core.util.UserFlags;

/**
 * 开通 按钮界面
 */
public class PayOpenBtn extends FrameLayout {
    public TextView prePriceText;  // 开通的原价
    public TextView triggerPriceText; // 当前显示的价格
    public TextView triggerDateText;// 套餐的天数
    public TextView couponsText;   // 优惠券券
    public View prePriceRoot; // 原价的容器
    /**
     * Values 1, 2 and 3 select the price branches in getFinalPrice and setPriceType; any other
     * value leaves both prices at 0.
     */
    public int priceType = 1;

    public PayOpenBtn(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PayOpenBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayOpenBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Subtracts what the user's level already covers from the target plan price, then applies a
     * red-package coupon. Level 2 covers the yearly price, level 3 the monthly price, and any
     * other level covers 0.
     */
    private float getFinalPrice() {
        int level = UserFlags.getUserLevel();
        PriceConfig priceConfig = AppSdkManager.getInstance().getConfig().getPriceConfig();
        float currentPrice = 0;
        if (level == 2) {
            currentPrice = priceConfig.getOneYearPrice();
        } else if (level == 3) {
            currentPrice = priceConfig.getOneMonthPrice();
        }
        boolean isLimitOfferPrice = UserFlags.isSecondaryFlagSet();
        boolean isJianLouPrice = UserFlags.isMainFlagSet();

        float priceBalancePrice = 0;
        if (priceType == 1) {
            // For type 1, the target is the limited-offer price if the secondary flag is set.
            // Otherwise it is the JianLou price if the main flag is set, or else the constant
            // price. Example: constant 30, level 3 and monthly price 10 give 20.
            float constPrice = isLimitOfferPrice ? priceConfig.getLimitOffersPrices() : isJianLouPrice ? priceConfig.getJianLouPrices() : priceConfig.getConstPrice();
            priceBalancePrice = constPrice - currentPrice;
        } else if (priceType == 2) {
            // Types 2 and 3 subtract only when the target exceeds the covered price, leaving 0
            // otherwise.
            if (priceConfig.getOneYearPrice() > currentPrice) {
                priceBalancePrice = priceConfig.getOneYearPrice() - currentPrice;
            }
        } else if (priceType == 3) {
            if (priceConfig.getOneMonthPrice() > currentPrice) {
                priceBalancePrice = priceConfig.getOneMonthPrice() - currentPrice;
            }
        }

        // A type 1 result can go negative and is clamped to 0 here.
        if (priceBalancePrice < 0) {
            priceBalancePrice = 0;
        }

        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();

        if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            // 当前是否同意协议
            boolean agreePermissions = ServerTime.INSTANCE.isAgreed();
            boolean isSubscribe = ServerTime.INSTANCE.isNotify();
            // The coupon is deducted only when the user has agreed, is not subscribed and show
            // mode is off. Example: a balance of 20 with a coupon of 5 gives 15. A balance of 3
            // with the same coupon gives 0.1 rather than 0.
            if (agreePermissions && !isSubscribe) {
                if (!RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) {
                    priceBalancePrice = priceBalancePrice - RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
                    if (priceBalancePrice < 0) {
                        priceBalancePrice = 0.1f;
                    }
                }
            }
        }
        return priceBalancePrice;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added as the only child, so the
        // lookups below search just this layout.
        View view = inflater.inflate(R.layout.pay_view_open_btn, this, false);
        prePriceText = view.findViewById(R.id.pay_view_vip_open_pre_price_tv);
        triggerPriceText = view.findViewById(R.id.pay_view_vip_open_trigger_price_tv);
        triggerDateText = view.findViewById(R.id.pay_view_vip_open_trigger_date_tv);
        couponsText = view.findViewById(R.id.pay_view_vip_open_trigger_coupons_tv);
        prePriceRoot = view.findViewById(R.id.pay_view_vip_open_pre_price_root);
        addView(view);
    }


    public void refresh() {
        setPriceType(priceType);
    }


    public final void updateCoupons() {
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();

        if (!RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            couponsText.setVisibility(GONE);
            return;
        }

        boolean agreePermissions = ServerTime.INSTANCE.isAgreed();
        boolean isSubscribe = ServerTime.INSTANCE.isNotify();
        // The coupon line hides when red packages are closed, when the user has not agreed (unless
        // show mode is on), or when subscribed. In show mode the line can appear while
        // getFinalPrice deducts nothing.
        if (!agreePermissions && !RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) {
            couponsText.setVisibility(GONE);
            return;
        }
        if (isSubscribe) {
            couponsText.setVisibility(GONE);
            return;
        }
        couponsText.setVisibility(VISIBLE);
        // The float is concatenated directly, so a coupon of 5 is shown as "5.0".
        String price = "" + RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
        couponsText.setText(String.format(getContext().getString(R.string.voice_vip_bottom_coupons_desc), price));
    }


    public void setPriceType(int priceType) {
        this.priceType = priceType;
        // The coupon line is refreshed first and does not depend on the price computed below.
        updateCoupons();
        float prePrice = 0;
        PriceConfig priceConfig = AppSdkManager.getInstance().getConfig().getPriceConfig();
        if (priceType == 1) {
            prePrice = priceConfig.getPreConstPrice();
            triggerDateText.setText(StringDecryptor.decrypt(""));
        } else if (priceType == 2) {
            prePrice = priceConfig.getPreOneYearPrice();
            triggerDateText.setText(StringDecryptor.decrypt(""));
        } else if (priceType == 3) {
            prePrice = priceConfig.getPreOneMonthPrice();
            triggerDateText.setText(StringDecryptor.decrypt(""));
        }

        float currentPrice = getFinalPrice();

        // The payable price goes through PriceFormatter, while the original price below is
        // appended raw, e.g. 39.9 shows as "39.9".
        triggerPriceText.setText(StringDecryptor.decrypt("") + PriceFormatter.formatPrice(currentPrice) + StringDecryptor.decrypt(""));
        prePriceText.setText(StringDecryptor.decrypt("") + prePrice);


        if (priceConfig != null) {
            // Both price views show when the config enables the price button or either user flag
            // is set; otherwise both are hidden.
            if (priceConfig.getIsShowPriceBtn() || UserFlags.isSecondaryFlagSet() || UserFlags.isMainFlagSet()) {
                triggerPriceText.setVisibility(VISIBLE);
                prePriceRoot.setVisibility(VISIBLE);
            } else {
                triggerPriceText.setVisibility(GONE);
                prePriceRoot.setVisibility(GONE);
            }
        }
    }
}
