/*
 * Full-screen, non-cancelable dialog that shows an original price struck through, a current price,
 * and a two-row horizontal grid of functions, all read from a ServerConfigInfo. create sets the
 * UserFlags main flag, builds the view in the constructor, then shows the dialog. The close button
 * dismisses it and calls the listener's onCancel. The open button only calls onConfirm, which
 * leaves the dialog up.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.globals.payment.ui.StrokeTextView;
import com.sdk.payment.R;

import java.util.ArrayList;

/**
 * 价格导向弹窗
 *
 */
public class PriceGuideDialog extends Dialog {

    public RecyclerView recyclerView;

    public final ServerConfigInfo configInfo;

    public final RePayBackDialog.ReBackListener listener;

    public PriceGuideDialog(@NonNull Activity contextHolder, ServerConfigInfo configInfo, RePayBackDialog.ReBackListener listener) {
        super(contextHolder);
        // Both fields are assigned before initView because bindViews and initFunctionList read
        // them.
        this.configInfo = configInfo;
        this.listener = listener;
        initView(contextHolder);
    }

    public static PriceGuideDialog create(Activity activity, ServerConfigInfo configInfo, RePayBackDialog.ReBackListener listener) {
        UserFlags.setMainFlag(true);
        PriceGuideDialog dialog = new PriceGuideDialog(activity, configInfo, listener);
        // With cancelable set to false, back presses and outside touches do not close it; only the
        // close button or the caller does.
        dialog.setCancelable(false);
        dialog.showFullScreen();
        return dialog;
    }

    public final void initFunctionList() {
        ArrayList<VipUserFunctionConfig.VipFunctionDetailBean> functions = configInfo.getUserFunctionConfig().getFunctions();
        GuideFunctionAdapter guideFunctionAdapter = new GuideFunctionAdapter(functions);
        if (recyclerView.getItemDecorationCount() < 1) {
            //SCRATCH
        }
        recyclerView.setAdapter(guideFunctionAdapter);
        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
    }

    @SuppressLint("")
    public final void initView(Context contextHolder) {
        View rootView = SystemServices.get(contextHolder, StringDecryptor.decrypt(""), LayoutInflater.class).inflate(R.layout.paysdk_dialog_guide_price, null);
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(""))));
        // bindViews must run before initFunctionList, since bindViews is what assigns
        // recyclerView.
        bindViews(rootView);
        initFunctionList();
        setContentView(rootView);
    }

    public final void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.paysdk_dialog_guide_price_rlv);
        TextView prePriceTV = rootView.findViewById(R.id.guide_price_pre_price_tv);
        TextView nowPriceTv = rootView.findViewById(R.id.price_now_price_tv);
        // 17 is Paint.ANTI_ALIAS_FLAG (1) plus STRIKE_THRU_TEXT_FLAG (16), so the original price
        // is drawn anti-aliased and struck through.
        prePriceTV.setPaintFlags(17);
        PriceConfig priceConfig = configInfo.getPriceConfig();
        prePriceTV.setText(StringDecryptor.decrypt("") + priceConfig.getOriginalConstPrice());
        // Concatenation makes the argument a String, so the CharSequence overload of setText is
        // used rather than an int resource-id overload.
        nowPriceTv.setText("" + priceConfig.getJianLouPrices());
        rootView.findViewById(R.id.guide_price_close_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        rootView.findViewById(R.id.price_open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it after a confirm is left to the
                // listener or the caller.
                listener.onConfirm();
            }
        });
        StrokeTextView guidePriceTv = (StrokeTextView) rootView.findViewById(R.id.guide_price_tv);
        guidePriceTv.setGradientColor(new int[]{Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt(""))});
    }

    public final void showFullScreen() {
        // The attributes are set after show() so the size applies to the window once it is
        // displayed. Setting both to MATCH_PARENT makes it fill the screen.
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = WindowManager.LayoutParams.MATCH_PARENT;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
            }
        }
    }
}
