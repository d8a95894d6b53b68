/*
 * Displays one selectable subscription price card whose look depends on both the bound type and
 * the selection state. initView, run from every constructor, inflates pay_view_price_item and
 * caches its text views and the per-period container. bind then sets priceConfig, priceType and
 * listener, applies colours and backgrounds through setSelectedState, fills texts through
 * updatePrice and installs a click handler that reports the type. For type 1 the shown price and
 * layout also depend on two UserFlags checks, which can hide the per-period views and enlarge the
 * price.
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

public class PayPriceView extends FrameLayout {
    public PriceConfig priceConfig;
    public OnPriceSelectedListener listener;
    public View itemView;
    public TextView typeText;
    public TextView userLikeText;
    public TextView priceText;
    /**
     * Bound option type: 1 and 2 have their own branches and anything else is handled as the month
     * option. It also selects the drawable pair in setSelectedState. It is 1 until bind runs.
     */
    public int priceType = 1;
    public TextView currencySymbolText;
    public TextView dayPriceText;
    public TextView monthText;
    public TextView dayPriceSymbolText;
    /**
     * Container of the per-period row, hidden together with its child texts in the type-1 flag
     * cases.
     */
    public View dayPriceRoot;

    public PayPriceView(Context context) {
        super(context);
        initView(context);
    }

    public PayPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reached only through the click listener installed by bind, after listener has been set.
     */
    private void onItemClicked(int type, View view) {
        listener.onSelect(type);
    }

    /**
     * Reads priceType to choose between the type-1 drawables and the others, so priceType must
     * already hold the new type. bind assigns it before calling this.
     */
    public void setSelectedState(boolean select) {
        if (select) {
            if (priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select2);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select);
            }
            // All six text colours are set in both branches, so each view's colour always matches
            // the current selection state.
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            priceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            currencySymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            monthText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceSymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else {
            if (priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select2);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select);
            }
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            priceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            currencySymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            monthText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceSymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
    }

    /**
     * Public entry point that simply reruns updatePrice with the current config, type and flags.
     */
    public void refresh() {
        updatePrice();
    }

    @SuppressLint("DefaultLocale")
    public void updatePrice() {
        // Needs priceConfig from bind. Calling it again re-reads both UserFlags values.
        if (priceType == 1) {
            typeText.setText(StringDecryptor.decrypt(""));
            boolean isLimitFree = UserFlags.isSecondaryFlagSet();
            boolean isDayFree = UserFlags.isMainFlagSet();
            // The secondary flag takes priority over the main flag. Either one replaces the price
            // and hides the per-period row and its container. With neither, only the constant
            // price text changes.
            if (isLimitFree) {
                priceText.setText(String.valueOf(priceConfig.getLimitOffersPrices()));
                dayPriceText.setVisibility(GONE);
                monthText.setVisibility(GONE);
                dayPriceSymbolText.setVisibility(GONE);
                dayPriceRoot.setVisibility(GONE);
                // setTextSize(float) uses scaled-pixel units, so the price becomes 26sp and the
                // currency symbol 11sp.
                priceText.setTextSize(26);
                currencySymbolText.setTextSize(11);
                // Overwrites the type text set at the top of this branch with a flag-specific
                // label.
                typeText.setText(StringDecryptor.decrypt(""));
            } else if (isDayFree) {
                priceText.setText(String.valueOf(priceConfig.getJianLouPrices()));
                dayPriceText.setVisibility(GONE);
                monthText.setVisibility(GONE);
                dayPriceSymbolText.setVisibility(GONE);
                dayPriceRoot.setVisibility(GONE);
                priceText.setTextSize(26);
                currencySymbolText.setTextSize(11);
                typeText.setText(StringDecryptor.decrypt(""));
            } else {
                priceText.setText(String.valueOf(priceConfig.getConstPrice()));
            }
            // Set in all type-1 cases, including when the row was just hidden, so the text is in
            // place if the row is shown again.
            dayPriceText.setText(StringDecryptor.decrypt(""));
            // The user-like label is visible only for type 1. The other branches use INVISIBLE,
            // which keeps its layout space, instead of GONE.
            userLikeText.setVisibility(VISIBLE);

        } else if (priceType == 2) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneYearPrice()));
            typeText.setText(StringDecryptor.decrypt(""));
            // A yearly price of 60 gives 60 / 12 = 5.0, which is formatted and inserted into the
            // format string. A yearly price of 1 gives about 0.083, which is under 0.1, so a fixed
            // text replaces it.
            if (priceConfig.getOneYearPrice() / 12F < 0.1f) {
                dayPriceText.setText(StringDecryptor.decrypt(""));
            } else {
                // String.format uses the default locale (hence the lint suppression) and receives
                // the already formatted monthly amount as its single argument.
                dayPriceText.setText(String.format(StringDecryptor.decrypt(""), decimalFormat.format(priceConfig.getOneYearPrice() / 12F)));
            }
            userLikeText.setVisibility(INVISIBLE);
        } else {
            // Fallback for every type other than 1 or 2. The month price goes through the same
            // pattern and format string without any division.
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            typeText.setText(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneMonthPrice()));
            dayPriceText.setText(String.format(StringDecryptor.decrypt(""), decimalFormat.format(priceConfig.getOneMonthPrice())));
            userLikeText.setVisibility(INVISIBLE);
        }
    }

    public void bind(PriceConfig priceConfig, int type, boolean select, OnPriceSelectedListener listener) {
        this.priceConfig = priceConfig;
        this.priceType = type;
        this.listener = listener;
        setSelectedState(select);
        updatePrice();
        // The lambda captures the type argument, so each click reports the type given here.
        setOnClickListener(v -> onItemClicked(type, v));
    }

    public final void initView(Context context) {
        // Inflates with this view as parent for layout params but without attaching. addView at
        // the end makes it the single child.
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_view_price_item, this, false);
        typeText = itemView.findViewById(R.id.pay_item_vip_type_tv);
        userLikeText = itemView.findViewById(R.id.pay_item_vip_user_like_tv);
        priceText = itemView.findViewById(R.id.pay_item_vip_price_tv);
        currencySymbolText = itemView.findViewById(R.id.pay_item_vip_symbol_tv);
        dayPriceText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv);
        monthText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_month);
        dayPriceSymbolText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_symbol);
        dayPriceRoot = itemView.findViewById(R.id.pay_item_vip_day_price_desc_root2);
        addView(itemView);
    }

    public interface OnPriceSelectedListener {
        void onSelect(int priceType);
    }
}
