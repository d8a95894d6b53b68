/*
 * Shows one selectable price option by inflating pay_view_price_guide_item2 into this FrameLayout
 * and caching only its type, price and per-period text views. bind stores config, type and
 * listener, then styles the selection state, fills the texts via refreshPrice and installs a click
 * handler that passes the bound type to the listener. For type 1 the price shown also depends on
 * two UserFlags checks, and all fixed texts and colours come from StringDecryptor.
 */
package com.sdk.globals.payment.ui.ve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.payment.R;

import java.text.DecimalFormat;

import app.core.util.StringDecryptor;
import app.core.util.UserFlags;

public class PayPriceGuideView2 extends FrameLayout {
    public PriceConfig priceConfig;
    public OnPriceSelectedListener listener;
    /**
     * Inflated item root, which here also carries the selection background.
     */
    public View itemView;
    public TextView typeText;
    public TextView dayPriceText;
    public TextView priceText;
    /**
     * Type chosen by bind. Values 1 and 2 have dedicated branches and every other value is treated
     * as the month option. It stays 1 until bind runs.
     */
    public int priceType = 1;

    public PayPriceGuideView2(Context context) {
        super(context);
        initView(context);
    }

    public PayPriceGuideView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayPriceGuideView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only the click listener set in bind calls this, so listener is already assigned when it
     * runs.
     */
    private void onItemClicked(int type, View view) {
        listener.onSelect(type);
    }

    /**
     * Both branches set the type text colour as well as the background, so the colour always
     * follows the current selection state.
     */
    public void setSelectedState(boolean select) {
        if (select) {
            itemView.setBackgroundResource(R.drawable.pay_shape_price_guide_item_select);
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else {
            itemView.setBackgroundResource(R.drawable.pay_shape_price_guide_item_not_select);
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
    }

    @SuppressLint("DefaultLocale")
    public void refreshPrice() {
        // Depends on priceConfig, so it must follow bind. A later call re-reads the UserFlags
        // values.
        if (priceType == 1) {
            typeText.setText(StringDecryptor.decrypt(""));
            boolean isLimitFree = UserFlags.isSecondaryFlagSet();
            boolean isDayFree = UserFlags.isMainFlagSet();
            // Secondary flag first: if both flags are set, getLimitOffersPrices is shown, not
            // getJianLouPrices. If neither is set, the constant price is used.
            if (isLimitFree) {
                priceText.setText(String.valueOf(priceConfig.getLimitOffersPrices()));
            } else if (isDayFree) {
                priceText.setText(String.valueOf(priceConfig.getJianLouPrices()));
            } else {
                priceText.setText(String.valueOf(priceConfig.getConstPrice()));
            }
            dayPriceText.setText(StringDecryptor.decrypt(""));
        } else if (priceType == 2) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneYearPrice()));
            typeText.setText(StringDecryptor.decrypt(""));
            // Divides the yearly price by 12 as a float. For example, 60 becomes 5.0 and is
            // formatted with the pattern, while 1 becomes about 0.083, which is under 0.1 and
            // shows a fixed text instead.
            if (priceConfig.getOneYearPrice() / 12F < 0.1f) {
                dayPriceText.setText(StringDecryptor.decrypt(""));
            } else {
                dayPriceText.setText(decimalFormat.format(priceConfig.getOneYearPrice() / 12F));
            }
        } else {
            // Fallback for every type other than 1 or 2. The month price is formatted directly,
            // without division.
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            typeText.setText(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneMonthPrice()));
            dayPriceText.setText(decimalFormat.format(priceConfig.getOneMonthPrice()));
        }
    }

    public void bind(PriceConfig priceConfig, int type, boolean select, OnPriceSelectedListener listener) {
        this.priceConfig = priceConfig;
        this.priceType = type;
        this.listener = listener;
        setSelectedState(select);
        refreshPrice();
        // Captures the type parameter, so each click reports the type given to this bind call.
        setOnClickListener(v -> onItemClicked(type, v));
    }

    public final void initView(Context context) {
        // attachToRoot is false so the inflated layout gets params from this FrameLayout without
        // being attached twice. addView then adds it.
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_view_price_guide_item2, this, false);
        typeText = itemView.findViewById(R.id.pay_item_vip_type_tv);
        priceText = itemView.findViewById(R.id.pay_item_vip_price_tv);
        dayPriceText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv);
        addView(itemView);
    }

    public interface OnPriceSelectedListener {
        void onSelect(int priceType);
    }
}
