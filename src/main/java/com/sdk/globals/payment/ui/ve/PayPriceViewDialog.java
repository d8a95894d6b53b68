/*
 * Shows one selectable price option as a card. The constructors inflate a layout into this frame
 * and keep its text views. bind then stores a PriceConfig, a price type and a listener, styles the
 * card and fills its texts. Type 1 shows the const price, or an offer price in a larger size when
 * a UserFlags flag is set. Type 2 shows the yearly price with a per-month share, and any other
 * type shows the monthly price. Clicking the frame reports the bound type to the listener as the
 * position.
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

import app.core.util.UserFlags;
import app.core.util.StringDecryptor;

public class PayPriceViewDialog extends FrameLayout {

    public View itemView;
    public TextView typeText;
    public TextView userLikeText;
    public TextView priceText;
    public TextView symbolText;
    public TextView dayPriceDescText;
    public TextView monthDescText;
    public TextView daySymbolText;
    public View dayPriceDescRoot;
    public PriceConfig priceConfig;
    /**
     * Stays 1 until bind replaces it. updateSelectedState and updatePriceText both branch on it: 1
     * and 2 are special cases, and every other value is treated as the monthly option.
     */
    public int priceType = 1;
    /**
     * Assigned by bind and called from onItemClick when the frame is clicked.
     */
    public OnPriceSelectListener listener;



    public interface OnPriceSelectListener {
        void onItemSelected(int position);
    }

    public PayPriceViewDialog(Context context) {
        super(context);
        initViews(context);
    }

    public PayPriceViewDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayPriceViewDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Receives the type captured in bind, not an adapter position, and forwards it as the position
     * argument.
     */
    private void onItemClick(int position, View view) {
        listener.onItemSelected(position);
    }

    /**
     * Picks a background drawable from the selection and from whether priceType is 1, then sets
     * all six tracked text colors to the selected or unselected palette; userLikeText is not
     * recolored. Call it after priceType is set, as bind does.
     */
    public void updateSelectedState(boolean selected) {
        if (selected) {
            if (priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select2);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select);
            }
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            priceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            symbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceDescText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            monthDescText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            daySymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));

        } else {
            if (priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select2_dialog);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select_dialog);
            }
            typeText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            priceText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            symbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            dayPriceDescText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            monthDescText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            daySymbolText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
    }

    @SuppressLint("DefaultLocale")
    public void updatePriceText() {
        // For type 1 the secondary flag is checked before the main flag, so when both are set the
        // limited-offer price is shown.
        if (priceType == 1) {
            typeText.setText(StringDecryptor.decrypt(""));
            if (UserFlags.isSecondaryFlagSet()) {
                priceText.setText(String.valueOf(priceConfig.getLimitOffersPrices()));
                // Both flagged branches hide the per-day description row and set the price to 26
                // and the symbol to 11 (setTextSize takes scaled pixels). The plain branch leaves
                // visibility and sizes unchanged.
                dayPriceDescRoot.setVisibility(View.GONE);
                priceText.setTextSize(26);
                symbolText.setTextSize(11);
                typeText.setText(StringDecryptor.decrypt(""));
            } else if (UserFlags.isMainFlagSet()) {
                priceText.setText(String.valueOf(priceConfig.getJianLouPrices()));
                dayPriceDescRoot.setVisibility(View.GONE);
                priceText.setTextSize(26);
                symbolText.setTextSize(11);
                typeText.setText(StringDecryptor.decrypt(""));
            } else {
                priceText.setText(String.valueOf(priceConfig.getConstPrice()));
            }
            dayPriceDescText.setText(StringDecryptor.decrypt(""));
            userLikeText.setVisibility(VISIBLE);
        } else if (priceType == 2) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneYearPrice()));
            typeText.setText(StringDecryptor.decrypt(""));
            // The comparison divides the yearly price by 12 in its own type, while the formatted
            // value divides by 12f. For example, a yearly price of 120 gives 10, which is not
            // under 0.1, so the description shows 10 passed through decimalFormat.
            if ((priceConfig.getOneYearPrice() / 12) < 0.1f) {
                dayPriceDescText.setText(StringDecryptor.decrypt(""));
            } else {
                dayPriceDescText.setText(String.format(StringDecryptor.decrypt(""), decimalFormat.format(priceConfig.getOneYearPrice() / 12f)));
            }
            userLikeText.setVisibility(INVISIBLE);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
            typeText.setText(StringDecryptor.decrypt(""));
            priceText.setText(String.valueOf(priceConfig.getOneMonthPrice()));

            // Unlike type 2, the monthly price itself is formatted into the description, with no
            // lower-bound check.
            dayPriceDescText.setText(String.format(StringDecryptor.decrypt(""), decimalFormat.format(priceConfig.getOneMonthPrice())));
            userLikeText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Fields are assigned first because updateSelectedState and updatePriceText read priceType and
     * priceConfig. Each call replaces the click listener, and the lambda captures type rather than
     * reading the field later.
     */
    public void bind(PriceConfig priceConfig, int type, boolean isSelected, OnPriceSelectListener listener) {
        this.priceConfig = priceConfig;
        this.priceType = type;
        this.listener = listener;
        //set selected state of item.
        updateSelectedState(isSelected);
        updatePriceText();
        setOnClickListener(view -> {
            onItemClick(type, view);
        });
    }

    /**
     * Final because every constructor calls it. Every view field used by bind is filled here.
     */
    public final void initViews(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root gets this
        // frame's layout params and becomes its only child.
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_view_price_item_dialog, this, false);
        typeText = itemView.findViewById(R.id.pay_item_vip_type_tv);
        userLikeText = itemView.findViewById(R.id.pay_item_vip_user_like_tv);
        priceText = itemView.findViewById(R.id.pay_item_vip_price_tv);
        symbolText = itemView.findViewById(R.id.pay_item_vip_symbol_tv);
        dayPriceDescText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv);
        monthDescText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_month);
        daySymbolText = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_symbol);
        dayPriceDescRoot = itemView.findViewById(R.id.pay_item_vip_day_price_desc_root);

        addView(itemView);
    }

}
