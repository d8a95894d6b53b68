/*
 * Holds app-wide state in one shared instance and runs startup in stages. init stores the
 * Application, reads the channel, loads preferences and restores the stored privacy consent.
 * initSdk builds the SDK config and pre-initialises UMConfigure, then tryInit continues only if
 * consent is already stored. Otherwise initAfterAgree saves consent and continues later. doInit's
 * body runs at most once per process because of the static started flag, and it hands the delayed
 * work to TaskExecutor.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.galbenex.bean.InitConfig;
import com.umeng.commonsdk.UMConfigure;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AppContextHolder3 {

    public Application application;
    public Context context;
    public Context prefsName;
    public String channel;
    public String channelName;
    public String appKey = StringLookup.decode("");
    public final String brand = Build.BRAND;
    public final List<String> whitelist = new ArrayList<>();
    /**
     * Static, so it is shared by every caller. init loads it from preferences, onPrivacyAgreed
     * sets it, and tryInit reads it as the gate.
     */
    public static boolean privacyAgreed = false;
    /**
     * Set before any startup work runs, so a second call returns at once even if the first call
     * failed partway through.
     */
    public static boolean started = false;
    public static boolean enabled = true;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread. The handler
     * field below is this same object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;

    /**
     * INSTANCE is created by class initialisation the first time Holder is touched, which the JVM
     * does once.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak") // 应用级别单例，持有 Application 级别 Context，不会造成内存泄漏
        public static final AppContextHolder3 INSTANCE = new AppContextHolder3();
    }

    public static AppContextHolder3 getInstance() {
        return Holder.INSTANCE;
    }

    public static AppContextHolder3 get() {
        return getInstance();
    }

    public static AppContextHolder3 instance() {
        return getInstance();
    }

    public static AppContextHolder3 getConfig() {
        return getInstance();
    }

    public static AppContextHolder3 getAppConfig() {
        return getInstance();
    }

    public static AppContextHolder3 getContextHolder() {
        return getInstance();
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The application is stored even when context is null, but in that case channel, preferences
     * and consent stay unset. Call this before initSdk, because that method and doInit read
     * application and channel.
     */
    public void init(@Nullable Context context, Application application) {
        this.application = application;
        if (context == null) {
            return;
        }

        // Both fields take the Application itself rather than the context argument.
        this.context = application;
        this.prefsName = application;
        channel = ChannelUtils.getChannel(application);
        channelName = channel;
        // Publishes the Application, so the static getAppContext works from here on.
        AppContextHolder.appContext = application;
        UserProfile.load();
        // PreferenceStore2 must be initialised before the consent read on the next line. The
        // default of false means no consent on a first launch.
        PreferenceStore2.init(application);
        privacyAgreed = PreferenceStore2.getBoolean(StringLookup.decode(""), false);
        LogUtil.logTagged(StringLookup.decode("") + channel + StringLookup.decode("") + privacyAgreed);
    }

    /**
     * 用户同意隐私协议，记录同意状态
     */
    public void onPrivacyAgreed() {
        privacyAgreed = true;
        PreferenceStore2.putBoolean(StringLookup.decode(""), true);
    }

    /**
     * 初始化核心 SDK
     */
    public void initSdk() {
        LogUtil.debugEnabled = false;
        initConfig();
        // 预初始化友盟
        UMConfigure.preInit(application, StringLookup.decode(""), channel);
        // Without stored consent, startup stops here until initAfterAgree is called.
        tryInit();
    }

    public final void initConfig() {
        InitConfig init = new InitConfig.Builder()
                .setCosHost(StringLookup.decode(""))
                .setCosBucketName(StringLookup.decode(""))
                .setCosRegion(StringLookup.decode(""))
                .setChannel(ChannelUtils.getChannel(application))
                .setCoreConfigPath(StringLookup.decode(""))
                .setAppId(StringLookup.decode(""))
                .build();

        SdkHelper.init(application, init, new StateListener() {
            @Override
            public void onStateChanged(boolean initialized) {
                // 不处理初始化回调
            }
        });
    }

    public final void doInit() {
        if (started) {
            return;
        }
        started = true;

        // The setup in this block runs only in the main process. Other processes still run the
        // payment init and initDelayed.
        if (AppUtils.isMainProcess(application)) {
            AnimationInitializer.initialize(application, true, StringLookup.decode(""), channel, new GifMarker() {
            });

            AppStartupTracker.register(application);

            ActivityStack.getInstance().registerLifecycle(application);

            AppInitializer.init(application);
        }

        PaymentSdk.helper.init(application);

        // initDelayed is handed to TaskExecutor instead of being called inline.
        TaskExecutor.getInstance().execute(() -> initDelayed());
    }

    /**
     * 延迟初始化部分组件
     */
    private void initDelayed() {
        AppStartupTracker.init(application);

        // Registration comes before init for AnalyticsConfig.
        AnalyticsConfig.register(application);

        AnalyticsConfig.init(application);

        ToastHelper.initToastMode();

        AppUtils.initUserAgent();

    }

    public Context getContext() {
        // Throws if init has not yet set application.
        return application.getApplicationContext();
    }

    public Context context() {
        return getContext();
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public Handler handler() {
        return mainHandler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    /** The user agreed to the privacy terms on the splash: record it and run the rest of the start. */
    public void initAfterAgree() {
        // Consent is saved before doInit, so it is kept even if startup throws.
        onPrivacyAgreed();
        doInit();
    }

    /** Ads are served by the ad SDK, which this build stands in for: nothing to fetch ahead. */
    public void preloadAds() {
        LogUtil.logTagged(StringLookup.decode(""));
    }

    public void tryInit() {
        if (privacyAgreed) {
            doInit();
        }
    }
}
