/*
 * Shows a full-screen VIP purchase dialog that loads a server config, then lets the user pick one
 * of three price tiers and start a payment. Construction inflates the layout, binds views, wires
 * clicks and requests the config. The config callback fills the price views and the feature banner
 * through setConfigInfo. Tapping pay runs pay(), which derives the amount from the user level, the
 * chosen tier and an optional coupon. It then hands that amount to PaySdkKt.pay, whose callback
 * ends in onPaySuccess or handlePayFailed, with selectedOption, payMode, paying and configInfo
 * carrying state between these steps.
 */
package app.core.util;

import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.globals.payment.ui.PayActivity2;
import com.sdk.globals.payment.ui.ve.PayPriceViewDialog;
import com.sdk.globals.payment.ui.ve.bannerview.BannerViewPager;
import com.sdk.globals.payment.ui.ve.bannerview.indicator.CircleIndicatorView;
import com.sdk.payment.R;

public class VipOpenDialog extends Dialog {
    public Activity activity;
    /**
     * Three tier views, bound in refreshPriceViews to tiers 1, 2 and 3; each reports taps back
     * through the matching selectOption method.
     */
    public PayPriceViewDialog priceView1, priceView2, priceView3;
    public View closeView, payButton, privacyRootView;
    public TextView feeDescView, descView, titleView;
    public BannerViewPager bannerPager;
    public CircleIndicatorView indicatorView;
    /**
     * Read by pay() to pick the price branch and by onPaySuccess to set the stored user level, so
     * it must stay in step with whichever price view shows as selected.
     */
    public int selectedOption = 1; // 选中的价格档位（1/2/3）
    // 支付方式（1 或 2）
    public int payMode;
    // 是否正在支付
    public boolean paying = false;
    /**
     * Null until the config callback succeeds while the dialog is showing; pay() refuses to
     * proceed and dismiss() skips the banner stop while it is null.
     */
    public ServerConfigInfo configInfo;
    public String productName;

    public VipOpenDialog(@NonNull Activity activity, String productName) {
        super(activity);
        this.activity = activity;
        // String concatenation turns a null productName into the text "null" followed by the
        // decoded suffix, rather than leaving the field null.
        this.productName = productName + BaseUtil.decode("");
        init(activity);
    }

    /**
     * Views are bound before listeners are set because setClickListeners dereferences the bound
     * fields; loadConfig runs before setContentView, but its callback only applies data while the
     * dialog is showing.
     */
    public final void init(Context ctx) {
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.pay_dialog_vip_open_dialog, null);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(BaseUtil.decode(""))));
        }
        bindViews(contentView);
        setClickListeners();
        loadConfig();
        setContentView(contentView);
        PayActivity2.countLaunch();
    }

    /**
     * Tier 1 handler passed to priceView1; it marks this view selected and clears the other two,
     * so exactly one tier is highlighted.
     */
    private void selectOption1(int price) {
        selectedOption = 1;
        priceView1.updateSelectedState(true);
        priceView2.updateSelectedState(false);
        priceView3.updateSelectedState(false);
        feeDescView.setText(BaseUtil.decode(""));
    }

    /**
     * Same pattern for tier 2, clearing views 1 and 3.
     */
    private void selectOption2(int price) {
        selectedOption = 2;
        priceView1.updateSelectedState(false);
        priceView2.updateSelectedState(true);
        priceView3.updateSelectedState(false);
        feeDescView.setText(BaseUtil.decode(""));
    }

    /**
     * Same pattern for tier 3, clearing views 1 and 2.
     */
    private void selectOption3(int price) {
        selectedOption = 3;
        priceView1.updateSelectedState(false);
        priceView2.updateSelectedState(false);
        priceView3.updateSelectedState(true);
        feeDescView.setText(BaseUtil.decode(""));
    }

    /**
     * 支付成功
     */
    public final void onPaySuccess(boolean showCoupon, String orderId, float orderPrice, float couponPrice) {
        // Hides the loading indicator that pay() showed before giving any feedback.
        LoadingDialogManager.getInstance().dismissDelayed();
        if (showCoupon)
            ServerTime.INSTANCE.setNotify();
        // Releases the guard that pay() set, allowing another purchase.
        paying = false;
        ToastUtils.showLongToast(BaseUtil.decode(""));

        // The purchased tier number, 1 to 3, is stored as the user level.
        UserStore.setUserLevel(selectedOption);

        // setPackage limits delivery of the broadcast to receivers inside this app; the extras
        // carry which payment mode was used and the paid amount as text.
        Intent intent = new Intent(BaseUtil.decode(""));
        intent.setPackage(getContext().getPackageName());
        if (payMode == 1)
            intent.putExtra(BaseUtil.decode(""), BaseUtil.decode(""));
        else
            intent.putExtra(BaseUtil.decode(""), BaseUtil.decode(""));
        intent.putExtra(BaseUtil.decode(""), String.valueOf(orderPrice));
        getContext().sendBroadcast(intent);

        // Looks up a channel id saved under a key built from the order id, falling back to the
        // order id itself, then overwrites that entry with an empty string so the lookup is
        // one-shot.
        String channelId = PreferenceHelper.getString(BaseUtil.decode("") + orderId, orderId);
        PreferenceHelper.putString2(BaseUtil.decode("") + orderId, "");
        long payTime = System.currentTimeMillis();//支付成功时间
        // The record combines the tier, the local success time, the payment mode, the coupon and
        // the final price that pay() computed.
        OrderUploader.fetchOrderList(new HistoryOrderListBean.HistoryOrderDetailBean(selectedOption, payTime, payMode, couponPrice, channelId, orderPrice));
        dismiss();
    }

    /**
     * 支付失败
     */
    public final void handlePayFailed(String message) {
        LoadingDialogManager.getInstance().dismissDelayed();
        // Clearing the flag lets the user retry from the same dialog, which stays open on failure.
        paying = false;
        // 回调支付失败的结果
        AppSdkManager.getInstance().getCallbacks().onResult(BaseUtil.decode(""), "" + message);
        // The static counter is compared before it is incremented: a non-negative value shows a
        // tips dialog whose button handlers are empty, otherwise a long toast shows the message.
        if (PayActivity2.finishCount++ >= 0) {
            CommonTipsDialog.showDialog(activity, BaseUtil.decode(""), BaseUtil.decode("") + message, "", BaseUtil.decode(""), new CommonTipsDialog.ButtonListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                }
            });
        } else {
            ToastUtils.showLongToast(BaseUtil.decode("") + message);
        }
    }


    /**
     * 设置配置信息并刷新价格与轮播
     *
     * @param priceConfig 配置信息
     */
    public final void setConfigInfo(ServerConfigInfo priceConfig) {
        // configInfo must be assigned first because both refresh steps read it.
        configInfo = priceConfig;
        refreshPriceViews();
        setupBanner();
    }

    public final void setupBanner() {
        bannerPager.setAutoPlay(true); //是否自动轮播
        bannerPager.setInterval(3000); //轮播间隔
        bannerPager.setCanLoop(true); //是否可以无限滑动
        // 4 dp converted to pixels is used for both indicator margins.
        bannerPager.setIndicatorMargin(DisplayUtils2.dpToPx(getContext(), 4.0F), DisplayUtils2.dpToPx(getContext(), 4.0F));
        bannerPager.setIndicator(indicatorView);
        // Keeps the title and description below the banner in step with the visible page.
        bannerPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showFunctionDetail(position);
            }
        });
        bannerPager.setHolderCreator(this::createFunctionAdapter);
        bannerPager.setData(configInfo.getUserFunctionConfig().getList());
        // Fills the texts for the first item right away rather than waiting for a page change.
        showFunctionDetail(0);
    }

    /**
     * Each banner item inflates its item layout and loads the item's image URL into its ImageView
     * through ImageLoader.
     */
    private BaseViewHolder2 createFunctionAdapter() {
        return new BaseViewHolder2<VipUserFunctionConfig.VipFunctionDetailBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.pay_item_open_dialog_quanyi;
            }

            @Override
            public void onBindView(View view, VipUserFunctionConfig.VipFunctionDetailBean data, int position, int totalCount) {
                ImageView bannerImageView = view.findViewById(R.id.pay_item_open_dialog_quanyi_iv);
                ImageLoader.loadImage(activity, data.getImgUrl(), bannerImageView);
            }
        };
    }

    public final void showFunctionDetail(int position) {
        // The banner position indexes the config list directly, so positions are expected to match
        // list indices.
        VipUserFunctionConfig.VipFunctionDetailBean vipFunctionDetailBean = configInfo.getUserFunctionConfig().getList().get(position);
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        // An empty title or description leaves the previous text in place, while both views are
        // still made visible.
        if (!TextUtils.isEmpty(vipFunctionDetailBean.getTitle())) {
            titleView.setText(vipFunctionDetailBean.getTitle());
        }
        if (!TextUtils.isEmpty(vipFunctionDetailBean.getDesc())) {
            descView.setText(vipFunctionDetailBean.getDesc());
        }
    }


    /**
     * Payment mode 1 is chosen when AppRegister reports the app as installed, otherwise mode 2;
     * pay() and onPaySuccess both use this value.
     */
    public final void loadConfig() {
        if (AppRegister.isAppInstalled(getContext())) {
            payMode = 1;
        } else {
            payMode = 2;
        }
        // A cancelable loader with empty text, hidden in both callback branches.
        showLoading("", true);
        ServerConfigRepository.INSTANCE.loadIfConfigPresent(true, new IndexedItem<ServerConfigInfo>() {
            @Override
            public void bindTo(ApiException e) {
                hideLoading();
                // 配置获取失败不启动
                ToastUtils.showLongToast(BaseUtil.decode(""));
            }

            @Override
            public void onData(ServerConfigInfo config) {
                hideLoading();
                // 获取配置失败不显示
                if (null == config || null == config.getPriceConfig()) {
                    ToastUtils.showShortToast(BaseUtil.decode(""));
                    // 如果需要关闭
                    if (isShowing()) {
                        dismiss();
                    }
                    return;
                }
                // Data is applied only while the dialog is showing; a dialog dismissed during the
                // request ignores the result.
                if (isShowing()) {
                    setConfigInfo(config);
                }
            }
        });
    }

    /**
     * 绑定和设置View显示方法
     *
     * @param rootView 显示内容View
     */
    public final void bindViews(View rootView) {
        // 初始化价格显示View
        priceView1 = rootView.findViewById(R.id.pay_layout_price_view1);
        priceView2 = rootView.findViewById(R.id.pay_layout_price_view2);
        priceView3 = rootView.findViewById(R.id.pay_layout_price_view3);
        privacyRootView = rootView.findViewById(R.id.pay_dialog_vip_open_privacy_root);
        closeView = rootView.findViewById(R.id.vip_open_dialog_close_iv);
        payButton = rootView.findViewById(R.id.pay_dialog_vip_open_btn);
        feeDescView = rootView.findViewById(R.id.pay_dialog_vip_open_fee_desc);
        bannerPager = rootView.findViewById(R.id.pay_dialog_vip_open_function_list_iv);
        titleView = rootView.findViewById(R.id.pay_dialog_vip_open_function_list_tv_title);
        descView = rootView.findViewById(R.id.pay_dialog_vip_open_function_list_tv_desc);
        indicatorView = rootView.findViewById(R.id.pay_dialog_vip_open_function_list_point);
        // 限时夹挂 直接隐藏
        if (UserFlags.isSecondaryFlagSet()) {
            priceView2.setVisibility(View.GONE);
            priceView3.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismiss() {
        // The banner loop is set up only by setConfigInfo, which requires configInfo, so stopping
        // it is tied to that field.
        super.dismiss();
        if (configInfo != null) {
            bannerPager.stopLoop();
        }
    }

    /**
     * 刷新更新价格显示
     */
    public final void refreshPriceViews() {
        // Tier 1 is bound as initially selected, matching the default selectedOption of 1; the
        // method references route taps to the selectOption handlers.
        priceView1.bind(configInfo.getPriceConfig(),
                1, true, this::selectOption1);
        priceView2.bind(configInfo.getPriceConfig(),
                2, false, this::selectOption2);
        priceView3.bind(configInfo.getPriceConfig(),
                3, false, this::selectOption3);
        feeDescView.setText(BaseUtil.decode(""));
    }

    /**
     * 设置整个Dialog的点击监听事件
     */
    public final void setClickListeners() {
        privacyRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards index 3 to the host's event listener from the SDK config.
                AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(3);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Guards run in order: missing config, no logged-in user (which also opens login), a payment
     * already running, and user level 1. Each one shows a toast and returns.
     */
    public final void pay() {
        if (null == configInfo) {
            ToastUtils.showShortToast(BaseUtil.decode(""));
            return;
        }
        if (AppSdkManager.getInstance().getUserInfo() == null) {
            ToastUtils.showLongToast(BaseUtil.decode(""));
            PaySdkKt.showLogin();
            return;
        }
        if (paying) {
            ToastUtils.showLongToast(BaseUtil.decode(""));
            return;
        }
        int userRole = UserFlags.getUserLevel();
        if (userRole == 1) {
            ToastUtils.showLongToast(BaseUtil.decode(""));
            return;
        }
        PriceConfig pc = AppSdkManager.getInstance().getConfig().getPriceConfig();
        // Level 2 subtracts the one-year price and level 3 the one-month price; any other level
        // subtracts nothing.
        float totalPrice, subtractPrice = 0;
        if (userRole == 2) {
            subtractPrice = pc.getOneYearPrice();
        } else if (userRole == 3) {
            subtractPrice = pc.getOneMonthPrice();
        }
        String tag = null;
        boolean showCoupon = false;
        // Example: at level 3, with a one-year price of 98 and a one-month price of 18, tier 2
        // gives 98 - 18 = 80, while tier 3 gives 0 because 18 is not greater than 18.
        switch (selectedOption) {
            case 1:
                // Tier 1 picks its base price by flag, checking the secondary flag before the main
                // flag; unlike tiers 2 and 3 it has no clamp, so a negative result falls through
                // to the check below.
                if (UserFlags.isSecondaryFlagSet()) {
                    totalPrice = pc.getLimitOffersPrices() - subtractPrice;
                    tag = BaseUtil.decode("");
                } else if (UserFlags.isMainFlagSet()) {
                    totalPrice = pc.getJianLouPrices() - subtractPrice;
                    tag = BaseUtil.decode("");
                }
                else {
                    totalPrice = pc.getConstPrice() - subtractPrice;
                }
                break;
            case 2:
                if (pc.getOneYearPrice() > subtractPrice) {
                    totalPrice = pc.getOneYearPrice() - subtractPrice;
                } else {
                    totalPrice = 0;
                }
                break;
            case 3:
                if (pc.getOneMonthPrice() > subtractPrice) {
                    totalPrice = pc.getOneMonthPrice() - subtractPrice;
                } else {
                    totalPrice = 0;
                }
                break;
            default:
                totalPrice = 0;
        }

        // A zero or negative amount ends here; levels 2 and 3 get a toast, and other levels return
        // silently.
        if (totalPrice <= 0) {
            if (userRole == 2)
                ToastUtils.showLongToast(BaseUtil.decode(""));
            else if (userRole == 3)
                ToastUtils.showLongToast(BaseUtil.decode(""));
            return;
        }

        float couponPrice = 0;
        RedPackageConfig packageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        // 红包开关打开 && 用户同意协议了 && 尚未显示过红包优惠
        if (RedPackageConfig.RedPackageHelper.open(packageConfig)) {
            ServerTime instance = ServerTime.INSTANCE;
            //用户同意协议
            boolean agree = instance.isAgreed();
            boolean showed = instance.isNotify();
            if (agree && !showed && !RedPackageConfig.RedPackageHelper.isInShowMode(packageConfig)) {
                showCoupon = true;
                couponPrice = RedPackageConfig.RedPackageHelper.getCouponPrice(packageConfig);
                totalPrice -= couponPrice;
                // Example: an amount of 3 with a coupon of 5 gives -2, which is replaced by 0.1 so
                // the order is never free.
                totalPrice = totalPrice < 0 ? 0.1f : totalPrice;
            }
        }

        // Rounding happens after the coupon, so the amount sent and the amount reported on success
        // are the same value.
        totalPrice = PriceRounder.round(totalPrice);
        // Set before the payment call so a second tap hits the paying guard until a callback
        // clears it.
        paying = true;
        showLoading(BaseUtil.decode(""), false);

        if (TextUtils.isEmpty(productName)) {
            productName = BaseUtil.decode("");
        }

        Logger2.logDebug(BaseUtil.decode("") + productName + BaseUtil.decode("") + payMode + BaseUtil.decode("") + selectedOption + BaseUtil.decode("") + totalPrice + BaseUtil.decode("") + showCoupon);

        // 添加后缀
        String payName = !TextUtils.isEmpty(tag) ? productName + tag : productName;

        // Final copies let the anonymous callback capture values that were computed in mutable
        // locals.
        final boolean finalShowCoupon = showCoupon;
        final float finalCouponPrice = couponPrice;
        final float finalTotalPrice = totalPrice;
        //支付
        PaySdkKt.pay(activity, new TriggerPayParams(payMode,
                String.valueOf(selectedOption), String.valueOf(totalPrice),
                showCoupon, BaseUtil.decode(""), payName), new PayCallback() {
            @Override
            public void onSuccess(String channelId, String orderId) {
                onPaySuccess(finalShowCoupon, orderId, finalTotalPrice, finalCouponPrice);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handlePayFailed(errorMessage);
            }
        });

    }

    /**
     * 设置Dialog全屏显示
     */
    public final void showFullScreen() {
        // The window size is set after show(), stretching the dialog to match its parent in both
        // dimensions.
        this.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    public void showLoading(String loadingText, boolean canCancel) {
        // Both loading helpers delegate to the shared LoadingDialogManager instance, so
        // onPaySuccess and handlePayFailed hide the same loader.
        LoadingDialogManager.getInstance().showDelayed(activity, canCancel, loadingText);
    }

    public void hideLoading() {
        LoadingDialogManager.getInstance().dismissDelayed();
    }

    public static void showDialog(Activity activity, String productName) {
        VipOpenDialog dialog = new VipOpenDialog(activity, productName);
        // Non-cancelable, so the back key and outside taps do not close it; the close view, a
        // config failure and payment success are the paths that call dismiss().
        dialog.setCancelable(false);
        dialog.showFullScreen();
    }

}
