/*
 * A process-wide singleton: init must run once with a non-null config before the getters return
 * useful values. It starts the preference store, the session timer, IWXAPI registration, the
 * server config load, the red-packet tracker and the order tracker, in that order. The user is
 * loaded lazily and cached, and a server clock offset adjusts getSessionTime.
 */
package app.core.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付模块的全局状态：上下文、配置、微信接口、当前用户、服务器时间
 */
public class AppSdkManager {
    public static final AppSdkManager instance = new AppSdkManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private PaymentConfig config;
    private LabeledItem commonCallbacks;
    private StringPairCallback callbacks;
    private IWXAPI wxApi;
    private UserInfo userInfo;
    /** 服务器时间与本机时钟之差，未同步时为 0 */
    private long serverTimeOffset;

    public static AppSdkManager getInstance() {
        return instance;
    }

    public void init(Application application, PaymentConfig config, LabeledItem commonCallbacks, StringPairCallback callbacks) {
        this.context = application;
        this.config = config;
        this.commonCallbacks = commonCallbacks;
        this.callbacks = callbacks;
        PreferenceHelper.init(application);
        SessionTimer.get(application).start();
        // Creation and registration both use the app id from config, so a null config throws here
        // before the later steps run.
        wxApi = WXAPIFactory.createWXAPI(application, config.getWxAppId(), true);
        wxApi.registerApp(config.getWxAppId());
        ServerConfigRepository.INSTANCE.loadIfConfigPresent(false, null);
        RedPacketTracker.getInstance().register(application);
        PayOrderManager.initTracker();
    }

    public Context getContext() {
        return context;
    }

    public PaymentConfig getConfig() {
        return config;
    }

    public LabeledItem getCommonCallbacks() {
        return commonCallbacks;
    }

    public StringPairCallback getCallbacks() {
        return callbacks;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** 当前登录用户，未登录为 null */
    public UserInfo getUserInfo() {
        // A null from UserStore is not cached, so each call retries the load until a user exists.
        if (userInfo == null) {
            userInfo = UserStore.load();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** 记录服务器时间（毫秒） */
    public void recordSession(long serverTime, String source) {
        // Zero or negative times are ignored and keep the previous offset. Example: server time
        // 1,000,500 while the clock reads 1,000,000 stores 500, and getSessionTime then adds 500
        // to the local clock.
        if (serverTime > 0) {
            serverTimeOffset = serverTime - System.currentTimeMillis();
        }
    }

    /** 服务器时间；未同步时为本机时间 */
    public long getSessionTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }
}
