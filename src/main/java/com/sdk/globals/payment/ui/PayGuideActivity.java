/*
 * Runs a full-screen VIP purchase guide: it plays a looping background video and optional music,
 * shows two selectable price plans, a countdown and a feature grid, and starts a payment when the
 * pay view is tapped. Nothing plan-related is shown until the presenter delivers a
 * ServerConfigInfo through onServerConfigLoaded; that fills in prices, starts the timers and
 * builds the grid. startPay works out the upgrade amount and any coupon, then hands off to
 * PaySdkKt.pay, whose callbacks go to onPaySuccess or showPayFailure. payInProgress, payType,
 * dialog and exitConfirmed are shared by these paths and by handleBack, which may offer a
 * retention dialog before leaving.
 */
package com.sdk.globals.payment.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.bean.VipGuideConfig;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.globals.payment.ui.ve.PayPriceGuideView;
import com.sdk.globals.payment.ui.ve.PayPriceGuideView2;
import com.sdk.globals.payment.ui.ve.PayVideoView;
import com.sdk.payment.R;

import java.util.List;

import app.core.util.BaseActivity;
import app.core.util.RePayBackDialog;
import app.core.util.StringDecryptor;
import app.core.util.TaskScheduler;
import app.core.util.AppSdkManager;
import app.core.util.AudioPlayer;
import app.core.util.PaySdkKt;
import app.core.util.UserFlags;
import app.core.util.PreferenceHelper;
import app.core.util.PayOrderManager;
import android.os.CountDownTimer;
import app.core.util.LoadingDialogManager;
import app.core.util.PriceGuideDialog;
import app.core.util.VipFunctionAdapter;
import app.core.util.PriceRounder;
import app.core.util.PayCallback;
import app.core.util.ToastUtils;
import app.core.util.ServerTime;
import app.core.util.Logger2;
import app.core.util.CommonTipsDialog;
import app.core.util.ServerConfigListener;
import app.core.util.ServerConfigPresenter;
import app.core.util.OrderUploader;
import app.core.util.CountDownTimerCompat;
import app.core.util.UserStore;
import app.core.util.RegisterSuccessDialog;

/**
 * 支付引导页
 */
public class PayGuideActivity extends BaseActivity<ServerConfigPresenter> implements ServerConfigListener,
    View.OnClickListener {

  /**
   * Task id used both to schedule the fractional-second counter and to cancel it in onDestroy, so
   * the two calls must keep the same value.
   */
  private static final int UNIQUE_ID = 1011;
  public PayVideoView videoView;
  public View backView;
  public PayPriceGuideView constPriceView;
  public PayPriceGuideView2 yearPriceView;
  public View privacyView;
  public ImageView musicIcon;
  /**
   * Raw music resource id from the config; -1 means no music, and every audio call in this class
   * is skipped in that case.
   */
  public int musicId = -1;
  public String pageSource = "";
  public boolean musicPlaying = true;
  public TextView feeDescView;
  public TextView minuteTextView;
  public TextView secondTextView;
  public TextView perSecondTextView;
  public CountDownTimer countDownTimer;
  /**
   * Selected plan: 1 for the constant-price view and 2 for the year view, set by the two select
   * methods; startPay also accepts 3.
   */
  public int payType = 1;
  /**
   * Countdown start value in milliseconds, read from preferences with a default of 600000 (ten
   * minutes).
   */
  public long countdownMillis;
  public boolean yearPriceHidden;
  public ServerConfigInfo serverConfigInfo;
  /**
   * True once the presenter has answered, even with null; handleBack finishes directly while this
   * is false.
   */
  public boolean configReady;
  public View contentDescView;
  /**
   * Set when the user cancels the retention dialog, so the next back press leaves without showing
   * it again.
   */
  public boolean exitConfirmed = false;
  /**
   * Guards startPay against a second order; cleared again on both the success and the failure
   * path.
   */
  public boolean payInProgress = false;
  /**
   * Retention dialog from handleBack; while it is non-null the countdown stops saving its
   * remaining time, and onPaySuccess dismisses and clears it.
   */
  public PriceGuideDialog dialog;
  public RecyclerView funcRecyclerView;


  /**
   * Starts the guide with the page source as an intent extra, read back in initData, and then
   * calls PayActivity2.countLaunch.
   */
  public static void launch(Context context, String pageSource) {
    Intent intent = new Intent(context, PayGuideActivity.class);
    intent.putExtra(StringDecryptor.decrypt(""), pageSource);
    intent.setFlags(268500992);
    context.startActivity(intent);
    PayActivity2.countLaunch();
  }

  @Override
  public void setListeners() {
    super.setListeners();
    backView.setOnClickListener(this);
    privacyView.setOnClickListener(this);
    musicIcon.setOnClickListener(this);
    contentDescView.setOnClickListener(this);
  }

  /**
   * Requires serverConfigInfo to be non-null. Both views read the same PriceConfig, and their
   * click callbacks switch payType and the selected state.
   */
  public final void bindPriceViews() {
    constPriceView.bind(serverConfigInfo.getPriceConfig(), 1, true, this::selectConstPlan);
    yearPriceView.bind(serverConfigInfo.getPriceConfig(), 2, false, this::selectYearPlan);
    feeDescView.setText(StringDecryptor.decrypt(""));
  }

  /**
   * Marks the constant plan as the one to pay for and unselects the year plan; the index argument
   * is not used.
   */
  private void selectConstPlan(int index) {
    payType = 1;
    constPriceView.setSelectedState(true);
    yearPriceView.setSelectedState(false);
    feeDescView.setText(StringDecryptor.decrypt(""));
  }

  private void selectYearPlan(int index) {
    payType = 2;
    yearPriceView.setSelectedState(true);
    constPriceView.setSelectedState(false);
    feeDescView.setText(StringDecryptor.decrypt(""));
  }

  /**
   * Starts two timers: a one-second CountDownTimer that updates the minute and second views, and a
   * scheduled task that drives the fractional digits shown in perSecondTextView.
   */
  public final void startCountdown() {
    countdownMillis = PreferenceHelper.getLong(StringDecryptor.decrypt(""), 600000L);
    Logger2.logDebug(StringDecryptor.decrypt("") + countdownMillis);
    CountDownTimer countDownTimer = new CountDownTimer(countdownMillis, 1000L) {
      @SuppressLint("")
      @Override
      public void onTick(long millisUntilFinished) {
        // Worked example: 125000 ms left gives 125 seconds, so 2 minutes and 5 seconds; seconds
        // below 10 get a decrypted prefix for display.
        long totalSeconds = millisUntilFinished / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        Logger2.logDebug(StringDecryptor.decrypt("") + minutes + StringDecryptor.decrypt("") + seconds);
        String minuteStr = String.valueOf(minutes);
        String secondStr = seconds < 10L ? StringDecryptor.decrypt("") + seconds : String.valueOf(seconds);
        minuteTextView.setText(minuteStr);
        secondTextView.setText(secondStr);
        // Remaining time is saved only while no retention dialog is open, so the next countdown
        // resumes from the last value saved before the dialog appeared.
        if (getDialog(PayGuideActivity.this) == null) {
          PreferenceHelper.putLong2(StringDecryptor.decrypt(""), millisUntilFinished);
        }
      }

      @Override
      public void onFinish() {
      }
    };
    this.countDownTimer = countDownTimer;
    this.countDownTimer.start();
    CountDownTimerCompat task = new CountDownTimerCompat(UNIQUE_ID, countdownMillis, 8) {
      public int perSecond = 0;

      @SuppressLint("")
      @Override
      public void skipTo(long progress) {
        // The counter runs 1, 2 … 100 and then wraps to 0; for 37 the view shows "3" followed by
        // "7", and at 100 it shows "100".
        if (++perSecond > 100) {
          perSecond = 0;
        }
        int ten = perSecond / 10;
        int single = perSecond % 10;
        perSecondTextView.setText(String.valueOf(ten) + single);
      }

      @Override
      public void process() {
      }
    };
    TaskScheduler.getInstance().schedule(task);
  }

  /**
   * Binds the price views and then calls PayOrderManager.initTracker; called only after the server
   * config has arrived.
   */
  public final void setupViews() {
    bindPriceViews();
    PayOrderManager.initTracker();
  }

  /**
   * Receives the coupon flag, order id, paid price and coupon amount captured in startPay. It
   * clears the dialogs, records the coupon use, raises the user level to payType and broadcasts
   * the result inside this package.
   */
  public final void onPaySuccess(final boolean redPackageStatus, final String orderId, final float price,
                            final float couponPrice) {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    LoadingDialogManager.getInstance().dismissDelayed();
    if (redPackageStatus) {
      // Set only when a coupon was applied, which makes startPay skip the coupon on any later
      // purchase.
      ServerTime.INSTANCE.setNotify();
    }
    payInProgress = false;
    ToastUtils.showLongToast(StringDecryptor.decrypt(""));
    UserStore.setUserLevel(payType);
    Intent intent = new Intent(StringDecryptor.decrypt(""));
    intent.setPackage(getPackageName());
    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    intent.putExtra(StringDecryptor.decrypt(""), String.valueOf(price));
    sendBroadcast(intent);
    // Looks up an order id saved under a key built from the SDK order id, falling back to the SDK
    // id itself, and then blanks that entry so it is used once.
    String tempOrderId = PreferenceHelper.getString(StringDecryptor.decrypt("") + orderId, orderId);
    PreferenceHelper.putString2(StringDecryptor.decrypt("") + orderId, "");
    long transTime = System.currentTimeMillis();
    HistoryOrderListBean.HistoryOrderDetailBean historyOrderList =
        new HistoryOrderListBean.HistoryOrderDetailBean(payType, transTime, 1, couponPrice, tempOrderId, price);
    OrderUploader.fetchOrderList(historyOrderList);
    UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
    String vipPwd = userInfo.getVipInfo().getVipPwd();
    // The activity closes only when this dialog is dismissed, through onDialogDismiss.
    Dialog rePayDialog =
        RegisterSuccessDialog.showRegisterTip(this, userInfo.getUserId(), vipPwd);
    rePayDialog.setOnDismissListener(this::onDialogDismiss);
  }

  private void onDialogDismiss(DialogInterface dialog) {
    finish();
  }

  /**
   * Clears the loading dialog and payInProgress so the user can try again, reports the failure
   * text to the host callbacks and shows it in a tips dialog or a toast.
   */
  public final void showPayFailure(String result) {
    LoadingDialogManager.getInstance().dismissDelayed();
    payInProgress = false;
    AppSdkManager.getInstance().getCallbacks().onResult(StringDecryptor.decrypt(""), "" + result);
    if (PayActivity2.finishCount++ >= 0) {
      CommonTipsDialog.showDialog(this,
          StringDecryptor.decrypt(""),
          StringDecryptor.decrypt("") + result, "",
          StringDecryptor.decrypt(""), new CommonTipsDialog.ButtonListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }
          });
    } else {
      ToastUtils.showLongToast(StringDecryptor.decrypt("") + result);
    }
  }

  /**
   * Checks run in order: not logged in opens login, a running payment or a user level of 1 shows a
   * toast, and each of these returns before any price is computed.
   */
  public final void startPay() {
    if (!PaySdkKt.isLoggedIn()) {
      PaySdkKt.showLogin();
      return;
    }
    if (payInProgress) {
      ToastUtils.showLongToast(StringDecryptor.decrypt(""));
      return;
    }
    int userLevel = UserFlags.getUserLevel();
    if (userLevel == 1) {
      ToastUtils.showLongToast(StringDecryptor.decrypt(""));
      return;
    }
    PriceConfig priceConfig =
        AppSdkManager.getInstance().getConfig().getPriceConfig();
    // The user's current plan price is subtracted so only the difference is charged: level 2
    // subtracts the year price, level 3 the month price, and any other level subtracts 0.
    float originalPrice = 0;
    if (userLevel == 2) {
      originalPrice = priceConfig.getOneYearPrice();
    } else if (userLevel == 3) {
      originalPrice = priceConfig.getOneMonthPrice();
    }
    String secondaryCampaignTag = null;
    float rawPayment = 0;
    // For the constant plan, the secondary flag picks the limited-offer price, otherwise the main
    // flag picks the other campaign price; either campaign also adds a tag to the pay source.
    // Example: constant price 99 with a month plan at 30 gives 69.
    if (payType == 1) {
      if (UserFlags.isSecondaryFlagSet()) {
        rawPayment = priceConfig.getLimitOffersPrices() - originalPrice;
        secondaryCampaignTag = StringDecryptor.decrypt("");
      } else if (UserFlags.isMainFlagSet()) {
        rawPayment = priceConfig.getJianLouPrices() - originalPrice;
        secondaryCampaignTag = StringDecryptor.decrypt("");
      } else {
        rawPayment = priceConfig.getConstPrice() - originalPrice;
      }
    } else if (payType == 2) {
      // Year and month plans are charged only when dearer than the current plan, otherwise
      // rawPayment stays 0 and the check below stops the purchase.
      if (priceConfig.getOneYearPrice() > originalPrice) {
        rawPayment = priceConfig.getOneYearPrice() - originalPrice;
      }
    } else if (payType == 3) {
      if (priceConfig.getOneMonthPrice() > originalPrice) {
        rawPayment = priceConfig.getOneMonthPrice() - originalPrice;
      }
    }
    // A result of zero or less means nothing to upgrade; levels 2 and 3 get a toast, and any other
    // level returns silently.
    if (rawPayment <= 0) {
      if (userLevel == 2) {
        ToastUtils.showLongToast(StringDecryptor.decrypt(""));
      } else if (userLevel == 3) {
        ToastUtils.showLongToast(StringDecryptor.decrypt(""));
      }
      return;
    }
    RedPackageConfig redPackageConfig =
        AppSdkManager.getInstance().getConfig().getRedPackageConfig();
    boolean usedCoupon = false;
    float couponAmount = 0;
    if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
      ServerTime settingsStore = ServerTime.INSTANCE;
      boolean isAgreed = settingsStore.isAgreed();
      boolean isNotify = settingsStore.isNotify();
      // The coupon applies only when the user has agreed, no coupon has been used yet (notify
      // unset) and the red package is not in show mode.
      if (isAgreed && !isNotify && !RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) {
        usedCoupon = true;
        couponAmount = RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
        rawPayment = rawPayment - couponAmount;
        // A coupon larger than the price is clamped to a 0.1 charge, for example 5 minus 8 gives
        // -3 and becomes 0.1.
        if (rawPayment < 0) {
          rawPayment = 0.1f;
        }
      }
    }
    final float payPrice = PriceRounder.round(rawPayment);
    // Set before the SDK call so a second tap during the payment is refused until a callback
    // resets it.
    payInProgress = true;
    LoadingDialogManager.getInstance().showDelayed(this, false,
        StringDecryptor.decrypt(""));
    if (TextUtils.isEmpty(pageSource)) {
      pageSource = StringDecryptor.decrypt("");
    }
    Logger2.logDebug(StringDecryptor.decrypt("") + pageSource
        + StringDecryptor.decrypt("") + "1" + StringDecryptor.decrypt("") + payType
        + StringDecryptor.decrypt("") + payPrice + StringDecryptor.decrypt("") + usedCoupon);
    String paySource = !TextUtils.isEmpty(secondaryCampaignTag) ? pageSource + secondaryCampaignTag : pageSource;
    // Copies into effectively final locals so the anonymous callback can capture them.
    boolean finalUsedCoupon = usedCoupon;
    float finalCouponAmount = couponAmount;
    PaySdkKt.pay(this,
        new TriggerPayParams(1, String.valueOf(payType), String.valueOf(payPrice), usedCoupon,
            StringDecryptor.decrypt(""), paySource),
        new PayCallback() {
          @Override
          public void onFail(int result, String orderId) {
            notifyPayFailure(PayGuideActivity.this, orderId);
          }

          @Override
          public void onSuccess(String result, String orderId) {
            notifyPaySuccess(PayGuideActivity.this, finalUsedCoupon, orderId, payPrice, finalCouponAmount);
          }
        });
  }

  /**
   * Back button and system back both come here; the retention dialog is offered only to non-VIP
   * users once the config has loaded and the config enables it.
   */
  public final void handleBack() {
    if (exitConfirmed) {
      finish();
      return;
    }
    if (UserFlags.isVip() || serverConfigInfo == null) {
      finish();
      return;
    }
    if (!configReady) {
      finish();
      return;
    }
    if (AppSdkManager.getInstance().getConfig().isShowArrowBackImg()) {
      dialog = PriceGuideDialog.create(this, serverConfigInfo,
          new RePayBackDialog.ReBackListener() {
            @Override
            public void onConfirm() {
              startPayFromCallback(PayGuideActivity.this);
            }

            @Override
            public void onCancel() {
              setExitConfirmed(PayGuideActivity.this, true);
              finish();
            }
          });
      // If the dialog cannot be created, the user still leaves instead of being stuck on the page.
      if (dialog == null) {
        finish();
      }
      return;
    }
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.pay_layout_guide_pay;
  }

  /**
   * Looks up every view before initVideo, which uses videoView and may hide musicIcon, and stores
   * the current time in preferences.
   */
  @Override
  public void initViews() {
    super.initViews();
    backView = findViewById(R.id.pay_activity_back_iv);
    constPriceView = findViewById(R.id.pay_activity_guide_price_view_const);
    yearPriceView = findViewById(R.id.pay_activity_guide_price_view_year);
    privacyView = findViewById(R.id.pay_layout_open_privacy_tv_top);
    musicIcon = findViewById(R.id.pay_guide_music_iv);
    feeDescView = findViewById(R.id.pay_view_vip_open_fee_desc_tv);
    minuteTextView = findViewById(R.id.pay_re_pay_dialog_count_minute_tv);
    secondTextView = findViewById(R.id.pay_re_pay_dialog_count_second_tv);
    perSecondTextView = findViewById(R.id.pay_re_pay_dialog_count_per_second_tv);
    videoView = findViewById(R.id.pay_act_guide_videview);
    contentDescView = findViewById(R.id.pay_view_vip_open_content_desc_tv);
    funcRecyclerView = findViewById(R.id.pay_guide_fun_rlv);
    initVideo();
    PreferenceHelper.putLong2(StringDecryptor.decrypt(""), System.currentTimeMillis());
    // When the secondary flag is set the year plan is hidden, so only the constant plan can be
    // selected.
    yearPriceHidden = UserFlags.isSecondaryFlagSet();
    if (yearPriceHidden) {
      yearPriceView.setVisibility(View.GONE);
    }
  }

  /**
   * Takes the page source from the launch intent, falls back to a decrypted default when it is
   * missing, and reports it to the host.
   */
  @Override
  public void initData() {
    super.initData();
    Intent intent = getIntent();
    if (null != intent) {
      pageSource = intent.getStringExtra(StringDecryptor.decrypt(""));
    }
    if (TextUtils.isEmpty(pageSource)) {
      pageSource = StringDecryptor.decrypt("");
    }
    Logger2.logDebug(StringDecryptor.decrypt("") + pageSource);
    AppSdkManager.getInstance().getCallbacks().onResult(StringDecryptor.decrypt(""), pageSource);
    // The server config is requested only when the config holds a non-empty value; otherwise no
    // prices load and configReady stays false.
    if (!TextUtils.isEmpty(AppSdkManager.getInstance().getConfig().getServerConfig())) {
      getPresenter().loadServerConfig();
    }
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.pay_activity_back_iv) {
      handleBack();
    } else if (viewId == R.id.pay_layout_open_privacy_tv_top) {
      // The privacy text forwards index 3 to the host's event listener instead of opening anything
      // here.
      AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(3);
    } else if (viewId == R.id.pay_guide_music_iv) {
      toggleMusic();
    } else if (viewId == R.id.pay_view_vip_open_content_desc_tv) {
      startPay();
    }
  }

  /**
   * Does nothing without music; otherwise it pauses or resumes the shared AudioPlayer and swaps
   * the icon to match the new state.
   */
  public final void toggleMusic() {
    if (musicId == -1) {
      return;
    }
    if (musicPlaying) {
      AudioPlayer.getInstance().pause();
    } else {
      AudioPlayer.getInstance().resume();
    }
    musicPlaying = !musicPlaying;
    musicIcon.setImageResource(musicPlaying ? R.drawable.pay_guide_music_open : R.drawable.pay_guide_music_open_state);
  }

  @Override
  public ServerConfigPresenter createPresenter() {
    return new ServerConfigPresenter(this);
  }

  /**
   * configReady is set before the null check, so a null config still counts as answered; the
   * activity then finishes.
   */
  @Override
  public void onServerConfigLoaded(ServerConfigInfo vipServerConfigInfo) {
    this.serverConfigInfo = vipServerConfigInfo;
    this.configReady = true;
    if (vipServerConfigInfo == null) {
      finish();
      return;
    }
    // setupViews must run before startCountdown and initFunctionList here, because all three read
    // the config that was just stored.
    setupViews();
    startCountdown();
    initFunctionList();
  }

  /**
   * Shows the guide feature list from the config in a two-column vertical grid.
   */
  public final void initFunctionList() {
    List<VipUserFunctionConfig.VipFunctionDetailBean> funList = serverConfigInfo.getUserFunctionConfig().getGuide();
    VipFunctionAdapter adapter = new VipFunctionAdapter(funList);
    funcRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    funcRecyclerView.setAdapter(adapter);
  }

  /**
   * Builds the video URI from the package name and the configured resource id, and starts looping
   * music at volume 35 when a music id is set.
   */
  public final void initVideo() {
    int videoId = AppSdkManager.getInstance().getConfig().getGuidePageVideoResourceId();
    Uri videoPath = Uri.parse(StringDecryptor.decrypt("") + getPackageName() + StringDecryptor.decrypt("") + videoId);
    videoView.setVideoURI(videoPath);
    musicId = AppSdkManager.getInstance().getConfig().getGuidePageMusicResourceId();
    // Looping is switched on and playback restarted when the first pass completes, so the video
    // keeps repeating.
    videoView.setOnCompletionListener(mp -> {
      mp.setLooping(true);
      mp.start();
    });
    if (musicId != -1) {
      AudioPlayer.getInstance().setVolume(35);
      AudioPlayer.getInstance().play(musicId, true, new AudioPlayer.PlayerCallback() {
        @Override
        public void onDurationReady(int duration) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onComplete() {
        }
      });
    } else {
      musicIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Stops both timers, the video and the audio player; the scheduled task is cancelled by the same
   * UNIQUE_ID it was scheduled with.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    videoView.pause();
    videoView.stopPlayback();
    if (musicId != -1) {
      AudioPlayer.getInstance().release();
    }
    TaskScheduler.getInstance().cancel(UNIQUE_ID);
  }

  /**
   * Pauses media when leaving the screen; when the activity is finishing it also restores the
   * player volume and sends the finish broadcast.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (videoView.isPlaying()) {
      videoView.pause();
    }
    if (musicId != -1) {
      AudioPlayer.getInstance().pause();
      if (isFinishing()) {
        AudioPlayer.getInstance().restoreVolume();
      }
    }
    if (isFinishing()) {
      sendFinishBroadcast();
    }
  }

  /**
   * Uses the SDK's stored context rather than this activity and limits the broadcast to the app's
   * own package.
   */
  private void sendFinishBroadcast() {
    Context context = AppSdkManager.getInstance().getContext();
    Intent intent = new Intent(StringDecryptor.decrypt(""));
    intent.setPackage(context.getPackageName());
    context.sendBroadcast(intent);
  }

  /**
   * Music resumes only if the user has not muted it with toggleMusic.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!videoView.isPlaying()) {
      videoView.start();
    }
    if (musicPlaying && musicId != -1) {
      AudioPlayer.getInstance().resume();
    }
  }

  /**
   * Static bridge used by the pay callback in startPay to reach the instance method.
   */
  public static void notifyPaySuccess(PayGuideActivity paySuccessBackFrom, boolean updateResBackFromPay, String newRawOrderId, float newPrice, float newDiscountPrice) {
    paySuccessBackFrom.onPaySuccess(updateResBackFromPay, newRawOrderId, newPrice, newDiscountPrice);
  }

  public static void notifyPayFailure(PayGuideActivity payFailureBackFrom, String result) {
    payFailureBackFrom.showPayFailure(result);
  }

  public static TextView getMinuteView(PayGuideActivity activity) {
    return activity.minuteTextView;
  }

  public static void startPayFromCallback(PayGuideActivity activity) {
    activity.startPay();
  }

  /**
   * Returns the value just assigned.
   */
  public static boolean setExitConfirmed(PayGuideActivity activity, boolean confirmed) {
    return (activity.exitConfirmed = confirmed);
  }

  public static TextView getSecondView(PayGuideActivity activity) {
    return activity.secondTextView;
  }

  public static PriceGuideDialog getDialog(PayGuideActivity activity) {
    return activity.dialog;
  }

  /**
   * Returns true only after launching the guide, following ordered checks: user info present,
   * PaySdkKt.isSdkReady not true, both media ids non-zero, a guide config present with its
   * function switched on, the interval passed and enough page shows.
   */
  public static boolean showIfEligible(int dailyShowCount, String source) {
    if (PaySdkKt.getUserInfo() == null) {
      return false;
    }
    if (PaySdkKt.isSdkReady()) {
      return false;
    }
    PaymentConfig paymentConfig = AppSdkManager.getInstance().getConfig();
    int musicResId = paymentConfig.getGuidePageMusicResourceId();
    int videoResId = paymentConfig.getGuidePageVideoResourceId();
    if (musicResId == 0 || videoResId == 0) {
      Logger2.logDebug(StringDecryptor.decrypt(""));
      return false;
    }
    VipGuideConfig vipGuideConfig = paymentConfig.getGuideConfig();
    if (vipGuideConfig == null) {
      Logger2.logDebug(StringDecryptor.decrypt(""));
      return false;
    }
    if (!vipGuideConfig.getFunctionOpen()) {
      Logger2.logDebug(StringDecryptor.decrypt(""));
      return false;
    }
    int intervalThreshold = vipGuideConfig.getShowInterval();
    long lastShowTime = PreferenceHelper.getLong(StringDecryptor.decrypt(""), 0L);
    // The absolute difference means a stored time in the future still counts as distance. Example:
    // an interval of 3600 with the last show 1200 seconds ago returns false.
    long elapsed = Math.abs(lastShowTime - System.currentTimeMillis());
    // The threshold is multiplied as a long, so large interval values do not overflow int.
    if (elapsed < intervalThreshold * 1000L) {
      Logger2.logDebug(StringDecryptor.decrypt("") + intervalThreshold + StringDecryptor.decrypt("")
          + (elapsed / 1000L));
      return false;
    }
    // The guide is shown only once dailyShowCount has reached the configured page show count.
    if (dailyShowCount < vipGuideConfig.getPageShowCount()) {
      Logger2.logDebug(StringDecryptor.decrypt("") + dailyShowCount + StringDecryptor.decrypt("")
          + vipGuideConfig.getPageShowCount());
      return false;
    }
    Logger2.logDebug(StringDecryptor.decrypt(""));
    launch(AppSdkManager.getInstance().getContext(), source);
    return true;
  }

  public static TextView getPerSecondView(PayGuideActivity activity) {
    return activity.perSecondTextView;
  }
}
