/*
 * Runs an Alipay payment for a JSON order and reports the outcome through a PayCallback on the
 * main thread. startPay checks its input on the calling thread, stores the callback in
 * PayOrderManager, and then hands the work to TaskExecutor. That task calls pay and so doPay,
 * which blocks in PayTask.payV2 and then posts success or failure to the main looper.
 */
package app.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sdk.globals.payment.bean.AliPayResult;

import java.util.Map;

import org.json.JSONObject;

public class AliPayHelper {

    public static final String logTag = AppUtils.decrypt("");


    /**
     * Used by the background task and does no checks of its own, so a direct caller must already
     * have an order that is not empty.
     */
    public static void pay(final Activity activity, final String from, final String orderInfo, final PayCallback callback) {
        doPay(activity, from, orderInfo, callback);
    }

    public static void startPay(final Activity activity, final String from, final String orderInfo, final PayCallback callback) {
        // Stored before any check, so the early failures below reach the same callback that doPay
        // later gets directly.
        PayOrderManager.payCallback = callback;

        if (TextUtils.isEmpty(orderInfo)) {
            PayOrderManager.payCallback.onFail(301, AppUtils.decrypt(""));
            return;
        }

        if (!AppRegister.isPackageAvailable(AppSdkManager.getInstance().getContext())) {
            PayOrderManager.payCallback.onFail(305, AppUtils.decrypt(""));
            Logger2.errorLog(AppUtils.decrypt(""));
            return;
        }

        Logger2.debugTagged(logTag, AppUtils.decrypt("") + orderInfo + AppUtils.decrypt("") + from);

        // The payment runs off the calling thread because payV2 waits for the Alipay flow to
        // finish, so initTracker below runs before the payment ends.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AliPayHelper.pay(activity, from, orderInfo, callback);
            }
        });

        PayOrderManager.initTracker();
    }

    public static void doPay(final Activity activity, final String from, String orderInfo, final PayCallback callback) {
        String resultInfo;

        PayTask alipay = new PayTask(activity);
        try {
            // orderInfo must be a JSON object; if it is not, the JSONException goes to the catch
            // block and its message becomes the failure text.
            JSONObject obj = new JSONObject(orderInfo);
            String orderStr = obj.optString(AppUtils.decrypt(""));
            if (TextUtils.isEmpty(orderStr)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(-1, AppUtils.decrypt(""));
                    }
                });

                return;
            }

            Logger2.debugTagged(logTag, AppUtils.decrypt("") + orderStr);

            Map<String, String> result = alipay.payV2(orderStr, true);
            Logger2.debugTagged(logTag, AppUtils.decrypt("") + result);
            AliPayResult payResult = new AliPayResult(result);

            String resultStatus = payResult.getResultStatus();

            // Only one status string counts as success; every other status falls through to the
            // shared failure post, with the result's toString as the message.
            if (TextUtils.equals(resultStatus, AppUtils.decrypt(""))) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayOrderManager.dismissTips();
                        callback.onSuccess(AppUtils.decrypt(""), from);
                    }
                });

                return;
            }

            resultInfo = payResult.toString();
        } catch (Exception e) {
            Logger2.debugTagged(logTag, AppUtils.decrypt("") + e.getMessage());
            e.printStackTrace();
            resultInfo = e.getLocalizedMessage();
        }

        // Copied into a final local so the anonymous Runnable can capture it; the value can be
        // null when the exception has no message.
        final String finalResultInfo = resultInfo;
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                PayOrderManager.dismissTips();
                callback.onFail(-1, finalResultInfo);
            }
        });
    }
}
