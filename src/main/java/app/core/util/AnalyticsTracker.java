/*
 * Forwards app analytics to Umeng's MobclickAgent, and sends caught exceptions to Bugly as well.
 * Every public method first returns early when AnalyticsConfig.enabled is false, so nothing is
 * logged or sent. recordException also requires crashReportEnabled. Methods that send events take
 * the Context from AppContextHolder3's singleton. Several helpers build a parameter map and
 * delegate to recordEventWithParams, which joins the event id and label into one Umeng event id.
 */
package app.core.util;

import android.util.Pair;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件记录类
 * <p>
 * 在友盟数据分析状况中记录
 */
public class AnalyticsTracker {

    public static final String TAG = StringLookup.decode("");

    public static void recordEvent(String eventId, String label) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + eventId + StringLookup.decode("") + label);

        MobclickAgent.onEvent(AppContextHolder3.getInstance().getContext(), eventId, label);
    }

    public static void recordException(Throwable ex) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        if(!AnalyticsConfig.crashReportEnabled) {
            return;
        }

        // Both flags must be true to reach here. The exception then goes to Umeng as an event
        // whose label carries its message, and the Throwable itself goes to Bugly.
        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + ex.getMessage());

        //先在友盟记录异常
        recordEvent(StringLookup.decode(""), StringLookup.decode("") + ex.getMessage());

        //同时将异常记录到bugly上
        CrashReport.postCatchedException(ex);
    }

    public static void onEvent(String eventId) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + eventId);

        MobclickAgent.onEvent(AppContextHolder3.getInstance().getContext(), eventId);
    }

    public static void pageEnd(String pageName) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + pageName);

        MobclickAgent.onPageEnd(pageName);
    }

    public static void recordEventWithParams(String eventId, String label, Map<String, String> params) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + eventId + StringLookup.decode("") + label + StringLookup.decode("") + params);

        // Umeng receives eventId, then decoded text, then label, all as a single id, with params
        // as its attributes. For eventId "pay" and label "vip", the id starts with "pay" and ends
        // with "vip".
        MobclickAgent.onEvent(AppContextHolder3.getInstance().getContext(), eventId + StringLookup.decode("") + label, params);
    }

    public static void recordEventKeyValue(String eventId, String label, final String key, final String value) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        recordEventWithParams(eventId, label, params);
    }

    //可多个Pair
    @SafeVarargs
    public static void recordEventPairs(String eventId, Pair<String, String>... kvPairs) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            // The raw Pair needs casts here. Any exception inside the loop, for example from a
            // null pair, is swallowed, and the event is still sent with the entries put before it.
            for (Pair pair : kvPairs) {
                params.put((String) pair.first, (String) pair.second);
            }
        } catch (Exception ex) {
            //忽略校验检查的异常
        }
        MobclickAgent.onEvent(AppContextHolder3.getInstance().getContext(), eventId, params);
    }

    public static void recordEventLabel(String label, String subLabel) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + label + StringLookup.decode("") + subLabel);

        Map<String, String> params = new HashMap<>();
        // subLabel goes in under a decoded key, and recordEventWithParams joins the label onto a
        // decoded event id.
        params.put(StringLookup.decode(""), subLabel);
        recordEventWithParams(StringLookup.decode(""), label, params);
    }

    public static void pageStart(String pageName) {
        if(!AnalyticsConfig.enabled) {
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + pageName);

        MobclickAgent.onPageStart(pageName);
    }

}
