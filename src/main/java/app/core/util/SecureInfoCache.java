package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SecureInfoCache {

    /**
     * Gets the cached network information
     *
     * @param eventSink     TraceSession instance for logging
     * @param context       Context instance for accessing system services
     * @return NetworkInfo  The active network information, or null if not available
     */
    public static NetworkInfo getCachedNetworkInfo(TraceSession eventSink, Context context) {
        final Context appContext = ResultCache.toAppContext(context);
        return ResultCache.fetchWithCache(2, 10L, TimeUnit.SECONDS, new ResultCache.Mapper<Object, Boolean>() {
            @Override
            public Boolean map(Object data) {
                return data instanceof NetworkInfo || data == null;
            }
        }, new Callable<NetworkInfo>() {
            @Override
            public NetworkInfo call() {
                ConnectivityManager manager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
                return manager.getActiveNetworkInfo();
            }
        }, false, 10L, TimeUnit.SECONDS, eventSink, false);
    }

    /**
     * Gets the cached device ID
     *
     * @param eventSink     TraceSession instance for logging
     * @param context       Context instance for accessing device information
     * @return String       The device ID, or empty string if not available
     */
    public static String getCachedDeviceId(TraceSession eventSink, Context context) {
        if (!RemoteConfig.getInstance().isEnabled()) {
            return "";
        }
        final Context appContext = ResultCache.toAppContext(context);
        return ResultCache.fetchWithCache(1, 1L, TimeUnit.DAYS, new ResultCache.Mapper<Object, Boolean>() {
            @Override
            public Boolean map(Object data) {
                return data instanceof String || data == null;
            }
        }, new Callable<String>() {
            @Override
            public String call() {
                return DeviceIdProvider2.getDeviceId(appContext);
            }
        }, true, 200L, TimeUnit.MILLISECONDS, eventSink, true);
    }

    /**
     * Gets the cached APDID token
     *
     * @param eventSink     TraceSession instance for logging
     * @param context       Context instance for accessing device information
     * @param firstValue    First string value for token generation
     * @param secondValue   Second string value for token generation
     * @return String       The APDID token, or empty string if not available
     */
    public static String getCachedApdidToken(TraceSession eventSink, Context context, final String firstValue, final String secondValue) {
        final Context appContext = ResultCache.toAppContext(context);
        return ResultCache.fetchWithCache(4, 10L, TimeUnit.SECONDS, new ResultCache.Mapper<Object, Boolean>() {
            @Override
            public Boolean map(Object data) {
                return data instanceof String || data == null;
            }
        }, new Callable<String>() {
            @Override
            public String call() {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), firstValue);
                map.put(StringDecoder.decode(""), secondValue);
                final String[] res = new String[]{""};
                try {
                    APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(appContext);
                    final ConditionVariable done = new ConditionVariable();
                    // 初始化并且获取SDK返回的token值
                    apSecuritySdk.initToken(0, map, new APSecuritySdk.InitResultListener() {

                        @Override
                        public void onResult(APSecuritySdk.TokenResult tokenResult) {
                            if (tokenResult != null) {
                                res[0] = tokenResult.apdidToken;
                            }
                            done.open();
                        }
                    });
                    done.block(3000L);
                } catch (Throwable e) {
                    AppLog.logException(e);
                    EventReporter.logEvent(eventSink, StringDecoder.decode(""), StringDecoder.decode(""), e.getClass().getName());
                }
                if (TextUtils.isEmpty(res[0])) {
                    EventReporter.logEvent(eventSink, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return res[0];
            }
        }, true, 3L, TimeUnit.SECONDS, eventSink, true);
    }

    /**
     * Get the cached legacy token from channel information
     *
     * @param eventSink     TraceSession instance for logging purposes
     * @param context       Context instance for accessing application context
     * @return String       The legacy token value, or empty string on failure
     */
    public static String getCachedLegacyToken(TraceSession eventSink, Context context) {
        final Context appContext = ResultCache.toAppContext(context);
        return ResultCache.fetchWithCache(3, 1L, TimeUnit.DAYS, new ResultCache.Mapper<Object, Boolean>() {
            @Override
            public Boolean map(Object data) {
                return data instanceof String || data == null;
            }
        }, new Callable<String>() {
            @Override
            public String call() {
                try {
                    return ChannelHelper.getChannelCompat(appContext);
                } catch (Throwable e) {
                    EventReporter.logEvent(eventSink, StringDecoder.decode(""), StringDecoder.decode(""), e.getClass().getName());
                }
                return "";
            }
        }, true, 3L, TimeUnit.SECONDS, eventSink, false);
    }

}
