/*
 * Runs a VIP purchase screen that loads a server config, shows price tiers, payment options,
 * comments and feature lists from it, and starts a payment for the selected tier. initData reads
 * the product id and asks the presenter for the config. onServerConfigLoaded stores it and calls
 * initPage, which fills every section. Each price view tap updates selectedPriceTier and the three
 * open buttons. Each open button calls startPay, which works out an upgrade price from the user
 * level, may subtract a red-package coupon, and hands off to PaySdkKt.pay. The result comes back
 * through brdCastPaySuccess or handlePayError, which both clear the paying flag.
 */
package com.sdk.globals.payment.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RecentUserOpenVipConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.bean.UserCommentConfig;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.globals.payment.ui.ve.PayOpenBtn;
import com.sdk.globals.payment.ui.ve.PayPriceView;
import com.sdk.payment.R;

import java.util.ArrayList;

import app.core.util.AppSdkManager;
import app.core.util.BaseActivity;
import app.core.util.CommonTipsDialog;
import app.core.util.LoadingDialogManager;
import app.core.util.Logger2;
import app.core.util.OnIndexChangeListener;
import app.core.util.OrderUploader;
import app.core.util.PayCallback;
import app.core.util.PayOrderManager;
import app.core.util.PaySdkKt;
import app.core.util.PreferenceHelper;
import app.core.util.PriceRounder;
import app.core.util.RePayBackDialog;
import app.core.util.ServerConfigListener;
import app.core.util.ServerConfigPresenter;
import app.core.util.SessionTimer;
import app.core.util.ServerTime;
import app.core.util.SharedPrefs;
import app.core.util.StringDecryptor;
import app.core.util.TaskScheduler;
import app.core.util.ToastUtils;
import app.core.util.UserCommentAdapter;
import app.core.util.UserStore;
import app.core.util.VipFunctionAdapter2;
import app.core.util.UserFlags;

public class PayActivity2 extends BaseActivity<ServerConfigPresenter> implements ServerConfigListener, View.OnClickListener {
    public ServerConfigInfo serverConfig;
    public PayPriceView priceView1, priceView2, priceView3;
    public RelativeLayout wxPayRoot;
    public ImageView wxCheckIv;
    public RelativeLayout aliPayRoot;
    public ImageView aliCheckIv;
    public TextView feeDescText;
    public PayOpenBtn openBtnTop;
    public PayOpenBtn openBtnBottom;
    public RecyclerView commentList;
    public RecyclerView functionList;
    public VerticalTextview recentOpenText;
    public PayOpenBtn openBtnFloat;
    public View backView;
    /**
     * Starts at 1 to match priceView1, the only view bound as selected in setupPriceViews;
     * startPay reads it to choose the price.
     */
    public int selectedPriceTier = 1;
    /**
     * Stays 0 until setupClickListeners calls selectPayWay(1), so it is only meaningful after the
     * server config has loaded.
     */
    public int payWay;
    /**
     * Set just before the payment call and cleared in both callbacks; while true, startPay shows a
     * toast and returns, which blocks a second order.
     */
    public boolean paying = false;
    public TextView vipPrivacyText;
    public TextView historyText;
    public View privacyTextTop;
    public View privacyTextBottom;
    /**
     * Set only in initPage; onCloseRequested uses it to skip the retention dialog when the config
     * never arrived.
     */
    public boolean dataLoaded = false;
    /**
     * Time of the last accepted scroll event, used by updateCloseIcon to drop events that come
     * less than 100 ms apart.
     */
    public long lastScrollTime;
    /**
     * Filled lazily on the first isViewVisible call and then reused; 0 means not measured yet.
     */
    public int screenWidth;
    public int screenHeight;
    public String productId = "";
    public BroadcastReceiver payReceiver;
    /**
     * Static, so the count of payment errors is shared by every instance for the life of the
     * process.
     */
    public static int finishCount;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * this screen; the launch is counted after startActivity is called.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, PayActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), productId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        countLaunch();
    }

    /**
     * Reads the stored launch count with a default of 0, adds one and writes it back; two calls at
     * the same moment could both read the same value.
     */
    public static void countLaunch() {
        SharedPrefs spUtil = SharedPrefs.getDefault();// 获取SharedPreferences
        int count = spUtil.getInt(StringDecryptor.decrypt(""), 0); // 获取次数
        spUtil.putInt2(StringDecryptor.decrypt(""), ++count); // 次数自增
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_pay;
    }

    @Override
    public ServerConfigPresenter createPresenter() {
        return new ServerConfigPresenter(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        recentOpenText = findViewById(R.id.pay_layout_recent_open_app_tv);
        vipPrivacyText = findViewById(R.id.pay_layout_pay_vip_privacy_tv);
        commentList = findViewById(R.id.pay_layout_user_comment_rlv);
        functionList = findViewById(R.id.pay_layout_function_rlv);
        priceView1 = findViewById(R.id.pay_layout_price_view1);
        priceView2 = findViewById(R.id.pay_layout_price_view2);
        priceView3 = findViewById(R.id.pay_layout_price_view3);
        wxPayRoot = findViewById(R.id.pay_layout_select_pay_way_wx_root);
        wxCheckIv = findViewById(R.id.pay_layout_select_pay_way_wx_iv);
        aliPayRoot = findViewById(R.id.pay_layout_select_pay_way_ali_root);
        aliCheckIv = findViewById(R.id.pay_layout_select_pay_way_ali_iv);
        historyText = findViewById(R.id.pay_activity_history_tv);
        feeDescText = findViewById(R.id.pay_view_vip_open_fee_desc_tv);
        openBtnTop = findViewById(R.id.pay_layout_open_btn_top);
        openBtnBottom = findViewById(R.id.pay_layout_open_btn_bottom);
        openBtnFloat = findViewById(R.id.pay_layout_open_btn_float);
        backView = findViewById(R.id.pay_activity_back_iv);
        privacyTextTop = findViewById(R.id.pay_layout_open_privacy_tv_top);
        privacyTextBottom = findViewById(R.id.pay_layout_open_privacy_tv_bottom);
        //根据优惠价等级隐藏部分定价选项
        hideUnusedPriceViews();
        // Exactly one of the two close icons is made visible; the same config flag also decides in
        // onCloseRequested whether closing can show the retention dialog.
        if (AppSdkManager.getInstance().getConfig().isShowArrowBackImg()) {
            findViewById(R.id.pay_activity_close_arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pay_activity_close_cha).setVisibility(View.VISIBLE);
        }
    }

    //优惠价只显示第一项
    public final void hideUnusedPriceViews() {
        if (UserFlags.isSecondaryFlagSet()) {
            priceView2.setVisibility(View.GONE);
            priceView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        backView.setOnClickListener(this);
        openBtnFloat.setOnClickListener(this);
        openBtnBottom.setOnClickListener(this);
        openBtnTop.setOnClickListener(this);
        privacyTextBottom.setOnClickListener(this);
        privacyTextTop.setOnClickListener(this);
        historyText.setOnClickListener(this);
    }

    /**
     * Listens for two actions and, for three matching values of a string extra, reports index 5 to
     * the host listener only when the session value is below 2. Registered in initData and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    public final void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger2.logDebug(StringDecryptor.decrypt("") + intent.getStringExtra(StringDecryptor.decrypt("")));
                if (intent != null) {
                    String action = intent.getStringExtra(StringDecryptor.decrypt(""));
                    if (TextUtils.equals(action, StringDecryptor.decrypt(""))
                            || TextUtils.equals(action, StringDecryptor.decrypt(""))
                            || TextUtils.equals(action, StringDecryptor.decrypt("")))
                    {
                        long session = SessionTimer.get(AppSdkManager.getInstance().getContext()).getSession();
                        Logger2.logDebug(StringDecryptor.decrypt("") + session);
                        if (session < 2) {
                            OnIndexChangeListener listener = AppSdkManager.getInstance().getConfig().getEventListener();
                            if (listener != null) {
                                listener.onIndexChanged(5);
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(payReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra(StringDecryptor.decrypt(""));
        }
        // A missing or empty extra falls back to a fixed product id; startPay applies the same
        // fallback again.
        if (TextUtils.isEmpty(productId)) {
            productId = StringDecryptor.decrypt("");
        }
        Logger2.logDebug(StringDecryptor.decrypt("") + productId);
        AppSdkManager.getInstance().getCallbacks().onResult(StringDecryptor.decrypt(""), productId);
        // When the configured server-config string is empty, no load is started,
        // onServerConfigLoaded never runs, and the page stays unfilled with dataLoaded false.
        if (!TextUtils.isEmpty(AppSdkManager.getInstance().getConfig().getServerConfig())) {
            getPresenter().loadServerConfig();
        }
        registerPayReceiver();
    }

    /**
     * 加载服务器配置数据成功 回调
     */
    @Override
    public void onServerConfigLoaded(ServerConfigInfo config) {
        // Must be assigned before initPage, because each setup method dereferences serverConfig.
        serverConfig = config;
        initPage();
    }

    /**
     * Setup order matters: setupPriceViews runs before setupClickListeners, so updateOpenButtons
     * sees tier 1 and the wx option is selected last.
     */
    public final void initPage() {
        dataLoaded = true;
        setupPriceViews();
        setupClickListeners();
        setupRecentOpenList();
        setupCommentList();
        setupPrivacyText();
        setupFunctionList();
        PayOrderManager.initTracker();
        // View.setOnScrollChangeListener needs API 23; on older devices the floating button keeps
        // its layout visibility and is never toggled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById(R.id.pay_layout_nsl).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateCloseIcon();
                }
            });
        }
    }

    /**
     * Drops a scroll event when less than 100 ms have passed since the last accepted one; for
     * example, events at 0, 50 and 120 ms lead to checks at 0 and 120 only. Math.abs also drops
     * events when the clock moves backwards by less than 100 ms.
     */
    public final void updateCloseIcon() {
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - lastScrollTime) < 100) {
            return;
        }
        lastScrollTime = currentTimeMillis;
        // The visibility check is delayed 100 ms so it measures the views after the scroll has
        // moved them.
        AppSdkManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isBtnSeen = PayActivity2.this.isViewVisible(PayActivity2.this, openBtnBottom);
                boolean isTopBtnSeen = isViewVisible(PayActivity2.this, openBtnTop);
                // The floating button appears only when neither in-page open button is on screen.
                if (isBtnSeen || isTopBtnSeen) {
                    openBtnFloat.setVisibility(View.GONE);
                } else {
                    openBtnFloat.setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }



    public Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);
    }

    /**
     * getLocalVisibleRect overwrites the rect it is given with the view's own visible area and
     * returns true when any part of the view is visible. The screen-sized rect is only a container
     * for that result, and the Boolean is unboxed by the callers.
     */
    public Boolean isViewVisible(Context context, View view) {
        // Measures the display once; width 0 acts as the marker that it has not been measured yet.
        if (screenWidth == 0) {
            screenWidth = getScreenSize(context).x;
            screenHeight = getScreenSize(context).y;
        }
        Rect bounds = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return view.getLocalVisibleRect(bounds);
    }

    public final void setupFunctionList() {
        VipUserFunctionConfig functionConfig = serverConfig.getUserFunctionConfig();
        VipFunctionAdapter2 adapter = new VipFunctionAdapter2(functionConfig.getList());
        // Vertical scrolling is turned off so the list does not scroll on its own inside the
        // page's outer scroll container.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        functionList.setLayoutManager(linearLayoutManager);
        functionList.setAdapter(adapter);
    }

    public final void setupCommentList() {
        UserCommentConfig userCommentConfig = serverConfig.getUserCommentConfig();
        UserCommentAdapter userCommentAdapter = new UserCommentAdapter(userCommentConfig.getCommentList());
        // A one-row horizontal strip: horizontal scrolling stays on and vertical scrolling is
        // turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentList.setLayoutManager(linearLayoutManager);
        commentList.setAdapter(userCommentAdapter);
    }

    public final void setupPrivacyText() {
        vipPrivacyText.setText(serverConfig.getCommonConfig().getVipPrivacyDesc());
    }

    public final void setupRecentOpenList() {
        RecentUserOpenVipConfig recentUserOpenVipConfig = serverConfig.getRecentUserOpenVipConfig();
        // A null config, a null list or an empty list hides the ticker and returns before any
        // scrolling starts.
        if (recentUserOpenVipConfig == null || recentUserOpenVipConfig.getList() == null || recentUserOpenVipConfig.getList().size() == 0) {
            recentOpenText.setVisibility(View.GONE);
            return;
        }
        recentOpenText.setVisibility(View.VISIBLE);
        ArrayList<String> list = recentUserOpenVipConfig.getList();
        recentOpenText.setTextList(list);
        recentOpenText.setTextStyle(11, 1, Color.BLACK);
        // Each line stays for 3000 ms and the switch animation takes 300 ms; onDestroy stops the
        // auto scroll.
        recentOpenText.setTextStillTime(3000);
        recentOpenText.setAnimTime(300);
        recentOpenText.startAutoScroll();
    }

    @SuppressLint("")
    public final void setupPriceViews() {
        // Each view gets the same price config, a fixed tier number and whether it starts
        // selected. The tier the view passes to its listener is ignored, because each handler
        // hard-codes its own tier.
        priceView1.bind(serverConfig.getPriceConfig(), 1, true, tier -> selectPriceTier1(tier));
        priceView2.bind(serverConfig.getPriceConfig(), 2, false, tier -> selectPriceTier2(tier));
        priceView3.bind(serverConfig.getPriceConfig(), 3, false, tier -> selectPriceTier3(tier));
        feeDescText.setText(StringDecryptor.decrypt(""));
        // Syncs the open buttons with the default tier 1 before any tap.
        updateOpenButtons();
    }

    /**
     * Each of the three tier handlers sets selectedPriceTier, marks only its own view as selected,
     * pushes the tier to all open buttons and replaces the fee text.
     */
    private void selectPriceTier1(int tier) {
        selectedPriceTier = 1;
        priceView1.setSelectedState(true);
        priceView2.setSelectedState(false);
        priceView3.setSelectedState(false);
        updateOpenButtons();
        feeDescText.setText(StringDecryptor.decrypt(""));
    }

    private void selectPriceTier2(int tier) {
        selectedPriceTier = 2;
        priceView1.setSelectedState(false);
        priceView2.setSelectedState(true);
        priceView3.setSelectedState(false);
        updateOpenButtons();
        feeDescText.setText(StringDecryptor.decrypt(""));
    }

    private void selectPriceTier3(int tier) {
        selectedPriceTier = 3;
        priceView1.setSelectedState(false);
        priceView2.setSelectedState(false);
        priceView3.setSelectedState(true);
        updateOpenButtons();
        feeDescText.setText(StringDecryptor.decrypt(""));
    }

    /**
     * Keeps the top, bottom and floating buttons on the same tier so any of them starts the same
     * order.
     */
    public final void updateOpenButtons() {
        openBtnTop.setPriceType(selectedPriceTier);
        openBtnBottom.setPriceType(selectedPriceTier);
        openBtnFloat.setPriceType(selectedPriceTier);
    }

    public final void setupClickListeners() {
        wxPayRoot.setOnClickListener(view -> onWxPayClick(view));
        aliPayRoot.setOnClickListener(view -> onAliPayClick(view));
        // Selecting wx here also sets payWay, so startPay never runs with payWay 0 once the page
        // is filled.
        selectPayWay(1);
    }

    private void onWxPayClick(View view) {
        selectPayWay(1);
    }

    private void onAliPayClick(View view) {
        selectPayWay(2);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_activity_back_iv) {
            onCloseRequested();
        } else if (id == R.id.pay_layout_open_btn_top) {
            startPay();
        } else if (id == R.id.pay_layout_open_btn_bottom) {
            startPay();
        } else if (id == R.id.pay_layout_open_btn_float) {
            startPay();
        } else if (id == R.id.pay_layout_open_privacy_tv_bottom) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(3);
        } else if (id == R.id.pay_layout_open_privacy_tv_top) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(3);
        } else if (id == R.id.pay_activity_history_tv) {
            PayHistoryActivity.start(this);
        }
    }

    /**
     * Values other than 1 or 2 are stored in payWay but leave both check icons unchanged.
     */
    public final void selectPayWay(int payWay) {
        this.payWay = payWay;
        if (payWay == 1) {
            wxCheckIv.setImageResource(R.drawable.pay_vip_select_pay_way_selected2);
            aliCheckIv.setImageResource(R.drawable.pay_shape_vip_select_pay_way_not_select);
        } else if (payWay == 2) {
            aliCheckIv.setImageResource(R.drawable.pay_vip_select_pay_way_selected2);
            wxCheckIv.setImageResource(R.drawable.pay_shape_vip_select_pay_way_not_select);
        }
    }

    /**
     * Checks run in order: login, an order already in progress, level 1 blocked, then pricing.
     * Each failed check shows a toast and returns without setting paying.
     */
    public final void startPay() {
        if (AppSdkManager.getInstance().getUserInfo() == null) {
            ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            PaySdkKt.showLogin();
            return;
        }
        if (paying) {
            ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            return;
        }
        // Level 1 is refused outright, so a user who bought tier 1 cannot buy again here.
        int userLevel = UserFlags.getUserLevel();
        if (userLevel == 1) {
            ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            return;
        }
        // oldPrice is what the user already paid: the yearly price for level 2, the monthly price
        // for level 3, or 0 for any other level. The charge is the tier price minus that value.
        PriceConfig priceConfig = AppSdkManager.getInstance().getConfig().getPriceConfig();
        float oldPrice = 0;
        if (userLevel == 2) {
            oldPrice = priceConfig.getOneYearPrice();
        } else if (userLevel == 3) {
            oldPrice = priceConfig.getOneMonthPrice();
        }
        float payPrice = 0;
        String extraLabel = null;
        // Tier 1 uses the limited-offer price under the secondary flag, otherwise the price read
        // by getJianLouPrices under the main flag, otherwise the constant price. Only these two
        // flagged cases add a title suffix.
        if (selectedPriceTier == 1) {
            if (UserFlags.isSecondaryFlagSet()) {
                payPrice = priceConfig.getLimitOffersPrices() - oldPrice;
                extraLabel = StringDecryptor.decrypt("");
            } else if (UserFlags.isMainFlagSet()) {
                payPrice = priceConfig.getJianLouPrices() - oldPrice;
                extraLabel = StringDecryptor.decrypt("");
            } else {
                payPrice = priceConfig.getConstPrice() - oldPrice;
            }
        } else if (selectedPriceTier == 2) {
            // Tiers 2 and 3 charge only when their price exceeds oldPrice. For example, a level 3
            // user with a monthly price of 10 and a yearly price of 60 pays 50 for tier 2, while
            // tier 3 leaves payPrice at 0.
            if (priceConfig.getOneYearPrice() > oldPrice) {
                payPrice = priceConfig.getOneYearPrice() - oldPrice;
            }
        } else if (selectedPriceTier == 3) {
            if (priceConfig.getOneMonthPrice() > oldPrice) {
                payPrice = priceConfig.getOneMonthPrice() - oldPrice;
            }
        }
        // A zero or negative difference stops here with a level-specific toast; for levels other
        // than 2 or 3 it returns silently.
        if (payPrice <= 0) {
            if (userLevel == 2) {
                ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            } else if (userLevel == 3) {
                ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            }
            return;
        }
        boolean usedRedPackage = false;
        float couponMinusPrice = 0;
        RedPackageConfig redPackageConfig = AppSdkManager.getInstance().getConfig().getRedPackageConfig();
        if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            //启用红包
            ServerTime settingsStore = ServerTime.INSTANCE;
            boolean isAgree = settingsStore.isAgreed();
            boolean isNotifyOpened = settingsStore.isNotify();
            // The coupon is applied only when the user has agreed, notify has not been set and the
            // red package is not in show mode. brdCastPaySuccess sets notify, so a coupon is used
            // at most once.
            if (isAgree && !isNotifyOpened && !RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) {
                //同意用户协议 没有打开过通知 且 不是红包显示模式 补差价逻辑才使用红包
                usedRedPackage = true;
                couponMinusPrice = RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
                payPrice = payPrice - couponMinusPrice;
                // A negative result becomes 0.1; for example, 5 minus an 8 coupon gives 0.1. A
                // result of exactly 0, such as 5 minus 5, stays 0 and the order still goes ahead.
                payPrice = payPrice < 0 ? 0.1f : payPrice;
            }
        }

        // The rounded value is what is charged, logged, broadcast and recorded in history.
        float adjustedPrice = PriceRounder.round(payPrice);
        //更新标记状态
        paying = true;
        LoadingDialogManager.getInstance().showDelayed(this, false, StringDecryptor.decrypt(""));
        //空的
        if (TextUtils.isEmpty(productId)) {
            productId = StringDecryptor.decrypt("");
        }
        Logger2.logDebug(StringDecryptor.decrypt("") + productId + StringDecryptor.decrypt("") + payWay + StringDecryptor.decrypt("") + selectedPriceTier + StringDecryptor.decrypt("") + adjustedPrice + StringDecryptor.decrypt("") + usedRedPackage);
        String orderTitle = productId;
        // The suffix from tier 1 is appended to the product id to form the order title.
        if (!TextUtils.isEmpty(extraLabel)) {
            //标题后缀
            orderTitle = productId + extraLabel;
        }
        // usedRedPackage and couponMinusPrice are reassigned above, so they are copied into
        // effectively final locals for the anonymous callback to capture.
        boolean redPackageUsed = usedRedPackage;
        float couponPrice = couponMinusPrice;
        // The tier and the rounded price are sent as strings together with the pay way, the coupon
        // flag and the title.
        PaySdkKt.pay(this, new TriggerPayParams(payWay, String.valueOf(selectedPriceTier), String.valueOf(adjustedPrice), usedRedPackage, StringDecryptor.decrypt(""), orderTitle), new PayCallback() {
            @Override
            public void onSuccess(String mt, String orderId) {
                brdCastPaySuccess(redPackageUsed, orderId, adjustedPrice, couponPrice);
            }

            @Override
            public void onFail(int orderType, String msg) {
                handlePayError(msg);
            }
        });
    }

    /**
     * Dismisses the loading dialog and clears paying first, so a new order can start; notify is
     * set only when a coupon was used, which turns off the coupon for later orders.
     */
    public final void brdCastPaySuccess(boolean isRedPackagePay, String orderId, float payPrice, float couponMinusPrice) {
        LoadingDialogManager.getInstance().dismissDelayed();
        if (isRedPackagePay) {
            ServerTime.INSTANCE.setNotify();
        }
        paying = false;
        ToastUtils.showLongToast(StringDecryptor.decrypt(""));
        // The tier number becomes the user level, which the next startPay reads as oldPrice: tier
        // 2 maps to the yearly price, tier 3 to the monthly price, and tier 1 blocks further
        // purchases.
        UserStore.setUserLevel(selectedPriceTier);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        if (payWay == 1) {
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        intent.putExtra(StringDecryptor.decrypt(""), String.valueOf(payPrice));
        // setPackage limits delivery of the success broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // Reads a value stored under a key built from the order id, falling back to the order id
        // itself, then overwrites the key so it is used only once before being added to the order
        // history.
        String httpUrl = PreferenceHelper.getString(StringDecryptor.decrypt("") + orderId, orderId);
        PreferenceHelper.putString2(StringDecryptor.decrypt("") + orderId, "");
        long currentTimeMillis = System.currentTimeMillis();
        OrderUploader.fetchOrderList(new HistoryOrderListBean.HistoryOrderDetailBean(selectedPriceTier, currentTimeMillis, payWay, couponMinusPrice, httpUrl
                , payPrice));

        // Resets the payment option to wx after each successful order.
        selectPayWay(1);
    }


    /**
     * Does nothing when the activity is finishing, so no dialog is shown on a closing screen; in
     * that case paying is not cleared either.
     */
    public final void handlePayError(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        LoadingDialogManager.getInstance().dismissDelayed();
        paying = false;
        AppSdkManager.getInstance().getCallbacks().onResult(StringDecryptor.decrypt(""), "" + errorMsg);
        // The counter is compared before it is incremented; it starts at 0 and only grows here, so
        // the dialog branch is the one taken, and both buttons only close it.
        if (finishCount++ >= 0) {
            CommonTipsDialog.showDialog(this, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + errorMsg, "", StringDecryptor.decrypt(""), new CommonTipsDialog.ButtonListener() {
                @Override
                public void onRightClick() {

                }

                @Override
                public void onLeftClick() {

                }
            });
        } else {
            ToastUtils.showLongToast(StringDecryptor.decrypt("") + errorMsg);
        }
    }

    /**
     * Stops the ticker, cancels the task with id 1008 and unregisters the receiver added in
     * initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recentOpenText.stopAutoScroll();
        TaskScheduler.getInstance().cancel(1008);
        unregisterReceiver(payReceiver);
    }

    @Override
    public void onBackPressed() {
        onCloseRequested();
    }

    /**
     * Closes at once when the arrow icon is off, when the user is already VIP, or when no config
     * loaded. Otherwise it offers the retention dialog and closes only when the dialog is not
     * shown or is cancelled. Every close path except the first two reports index 4 to the host
     * listener.
     */
    public final void onCloseRequested() {
        if (!AppSdkManager.getInstance().getConfig().isShowArrowBackImg()) {
            finish();
            return;
        }
        if (UserFlags.isVip()) {
            finish();
            return;
        }
        if (!dataLoaded) {
            finish();
            OnIndexChangeListener changeListener = AppSdkManager.getInstance().getConfig().getEventListener();
            if (changeListener != null) {
                changeListener.onIndexChanged(4);
            }
            return;
        }
        // When showRePayBackDialog returns true the dialog is on screen, and the outcome is left
        // to its callbacks; when it returns false the code falls through to a plain close.
        if (RePayBackDialog.showRePayBackDialog(this, new RePayBackDialog.ReBackListener() {
            @Override
            public void onCancel() {
                finish();
                OnIndexChangeListener changeListener = AppSdkManager.getInstance().getConfig().getEventListener();
                if (changeListener != null) {
                    changeListener.onIndexChanged(4);
                }
            }

            @Override
            public void onConfirm() {
                priceView1.refresh();
                openBtnTop.refresh();
                openBtnFloat.refresh();
                openBtnBottom.refresh();
                startPay();
            }
        }, serverConfig)) {
            return;
        }
        finish();
        OnIndexChangeListener changeListener = AppSdkManager.getInstance().getConfig().getEventListener();
        if (changeListener != null) {
            changeListener.onIndexChanged(4);
        }
    }

    /**
     * The broadcast is sent only when the activity is finishing, not on every pause, and it is
     * limited to the app's own package through the application context.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            Context context = AppSdkManager.getInstance().getContext();
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
