/*
 * Runs an in-app payment through two wallet types, selected by an integer payType of 1 or 2, and
 * checks orders against a server. pay confirms the wallet client is available and creates an order
 * through createOrderAndPay. When the order succeeds, it records the order number in static state
 * and preferences, then hands off to startWxPay or startAlipay. The caller's callback is wrapped
 * so that payInProgress is cleared on either outcome. Later checks read this shared static state:
 * resumePendingOrder uses the stored preference, while verifyOrder, handleWxResponse and the
 * foreground tips dialog use currentOrder and payCallback. Every broadcast sent here is limited to
 * the app's own package.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.CreateOrderParams;
import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderManager {

    static {
        StringDecryptor.decrypt("");
        PREF_KEY_ORDER = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Preference key under which resumePendingOrder looks up the pending order number.
     */
    public static final String PREF_KEY_ORDER;

    /**
     * Read by deliverSuccess, notifyFailure and handleWxResponse. handleWxResponse does nothing
     * while it is null, and pay resets it to null at the start of each payment.
     */
    public static PayCallback payCallback;

    /**
     * Set to the server order number once order creation succeeds. verifyOrder uses it for its
     * server check, and deliverSuccess and notifyFailure clear it.
     */
    public static String currentOrder;

    /**
     * True from order creation until the wrapped callback finishes or a pre-check fails.
     * showPayTips shows nothing while it is false.
     */
    public static boolean payInProgress = false;

    /**
     * The dialog currently shown by showPayTips. While it is non-null, the next showPayTips call
     * dismisses it instead of opening a new one.
     */
    public static Dialog tipsDialog;

    /**
     * Makes initTracker register its foreground listener at most once.
     */
    public static boolean listenerRegistered = false;

    /**
     * Entry point for a purchase. The caller's callback receives code 305 when the wallet client
     * for the chosen type is unavailable, and otherwise the outcome of order creation or payment.
     * orderCallback, when non-null, is told about order creation.
     */
    public static void pay(Activity activity, String productId, String amount, int payType,
                                                    String productName, String extraData, PayCallback callback, OrderCallback orderCallback) {
        // Clears state left by any earlier payment before this one starts.
        currentOrder = null;
        tipsDialog = null;
        payCallback = null;

        // Type 1 needs the client reported by AppRegister.isAppInstalled. Without it the call
        // fails with 305 before any network request is made.
        if (payType == 1 && !AppRegister.isAppInstalled(AppSdkManager.getInstance().getContext())) {
            payInProgress = false;
            callback.onFail(305,
                    StringDecryptor.decrypt(""));
            return;
        }
        // Type 2 applies the same early 305 failure, using AppRegister.isPackageAvailable.
        if (payType == 2 && !AppRegister.isPackageAvailable(AppSdkManager.getInstance().getContext())) {
            payInProgress = false;
            callback.onFail(305,
                    StringDecryptor.decrypt(""));
            return;
        }
        // One token is used as the request's order number and is saved on success under a key
        // combined with the returned orderId.
        String token = TokenGenerator.generate();
        // Clears payInProgress before forwarding each result, so the tips dialog stops appearing
        // once a payment has finished.
        PayCallback wrapped = new PayCallback() {
            @Override
            public void onSuccess(String title, String orderId) {
                payInProgress = false;
                // 保存 token
                PreferenceHelper.putString2(StringDecryptor.decrypt("") + orderId, token);
                callback.onSuccess(title, orderId);
                // Empties a stored preference string, but only after the caller has been notified
                // of success.
                PreferenceHelper.putString2(StringDecryptor.decrypt(""), "");
            }

            @Override
            public void onFail(int code, String msg) {
                payInProgress = false;
                callback.onFail(code, msg);
            }
        };

        // Set before the network request so that a return to the foreground while waiting can show
        // the tips dialog.
        payInProgress = true;

        // payType 1 picks the first payWay string; every other value, including 2, picks the
        // second.
        createOrderAndPay(amount, productId, productName, StringDecryptor.decrypt(payType == 1 ? "" : ""),
                token, extraData, new OrderCallback() {
            @Override
            public void onSuccess(String orderNo) {
                if (null != orderCallback){
                    orderCallback.onSuccess(orderNo);
                }
                // Stored so that verifyOrder can check this order after the wallet returns.
                PayOrderManager.currentOrder = orderNo;

                // 保存当前订单到 SP
                PreferenceHelper.putString2(StringDecryptor.decrypt(""), orderNo);
                Logger2.logDebug(StringDecryptor.decrypt("") + orderNo);
                // The order already exists on the server at this point, so a payType other than 1
                // or 2 fails with 404 after it has been created.
                if (payType == 1) {
                    startWxPay(orderNo, wrapped);
                } else if (payType == 2) {
                    startAlipay(activity, orderNo, wrapped);
                } else {
                    wrapped.onFail(404, StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // orderCallback is reached through onSuccess on this path too, with a fixed string
                // in place of an order number.
                if (null != orderCallback){
                    orderCallback.onSuccess(StringDecryptor.decrypt(""));
                }
                Logger2.logDebug(StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + errorMsg);
                wrapped.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Re-checks the order saved in preferences. It fails with 300 for a VIP user, 301 when no
     * order is stored, 302 for an empty response, 303 when the response is not JSON, 304 for a
     * state mismatch and 400 on a request error. On success it raises the user level, reports the
     * response, records history and broadcasts the amount.
     */
    public static void resumePendingOrder(@NotNull final PayCallback callback) {
        final String pendingOrder = PreferenceHelper.getString(PREF_KEY_ORDER, "");
        Logger2.logDebug(StringDecryptor.decrypt("") + pendingOrder);

        if (UserFlags.isVip()) {
            Logger2.logDebug(StringDecryptor.decrypt(""));
            callback.onFail(300, StringDecryptor.decrypt(""));
            return;
        }

        if (TextUtils.isEmpty(pendingOrder)) {
            Logger2.logDebug(StringDecryptor.decrypt(""));
            callback.onFail(301,
                    StringDecryptor.decrypt(""));
            return;
        }

        // The response from the server call made through refund is read for its state, level,
        // product name and payment fields.
        refund(pendingOrder, new IndexedItem<String>() {
            @Override
            public void onData(String responseStr) {
                Logger2.logDebug(StringDecryptor.decrypt("") + pendingOrder + StringDecryptor.decrypt("") + getIndex() + StringDecryptor.decrypt("") + responseStr);
                if (TextUtils.isEmpty(responseStr)) {
                    callback.onFail(302,
                            StringDecryptor.decrypt(""));
                    return;
                }
                // 检查 responseStr 是否有效
                JSONObject jsonData = JsonUtils.parseJsonObject(responseStr);
                if (null == jsonData) {
                    callback.onFail(303,
                            StringDecryptor.decrypt(""));
                    return;
                }
                String state = jsonData.optString(StringDecryptor.decrypt(""));
                String level = jsonData.optString(StringDecryptor.decrypt(""));
                String productName = jsonData.optString(StringDecryptor.decrypt(""));
                // The state field must match the expected constant, ignoring case; any other
                // value, including an empty one, gives 304.
                if (!StringDecryptor.decrypt("").equalsIgnoreCase(state)) {
                    callback.onFail(304,
                            StringDecryptor.decrypt(""));
                    return;
                }
                // 刷新用户等级,避免重复赋值导致用户等级降级
                int newLevel = Integer.parseInt(level);
                // parseInt throws for an empty or non-numeric level before the callback runs.
                // Taking the max means a level of 2 never lowers a stored level of 3.
                int oldLevel = UserFlags.getUserLevel();
                int finalLevel = Math.max(oldLevel, newLevel);
                UserStore.setUserLevel(finalLevel);
                // Success is reported before the history upload and the broadcast, so those run
                // even if the caller has already moved on.
                callback.onSuccess(responseStr, pendingOrder);
                PreferenceHelper.putString2(StringDecryptor.decrypt(""), "");
                Context context = AppSdkManager.getInstance().getContext();
                // The value 1 survives only if an exception occurs before the first assignment. A
                // missing amount field gives NaN from optDouble, which is broadcast as "NaN".
                float payAmount = 1;
                String payTime;
                int orderId;
                String payWay = StringDecryptor.decrypt("");
                // Any exception here, such as payTime failing to parse, skips only the history
                // upload; the broadcast below is still sent.
                try {
                    payAmount = (float) jsonData.optDouble(StringDecryptor.decrypt(""));
                    payTime = jsonData.optString(StringDecryptor.decrypt(""));
                    orderId = jsonData.optInt(StringDecryptor.decrypt(""));
                    payWay = jsonData.optString(StringDecryptor.decrypt(""));
                    // Maps payWay back to the numbering pay uses: 1, 2, or 0 when it matches
                    // neither string.
                    int payType = 0;
                    if (TextUtils.equals(StringDecryptor.decrypt(""), payWay)){
                        payType = 1;
                    } else if (TextUtils.equals(StringDecryptor.decrypt(""), payWay)){
                        payType = 2;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
                    long timestamp = sdf.parse(payTime).getTime();
                    HistoryOrderListBean.HistoryOrderDetailBean bean = new HistoryOrderListBean.HistoryOrderDetailBean(orderId, timestamp, payType, 0f, productName, payAmount);
                    OrderUploader.fetchOrderList(bean);
                } catch (Exception ignored) {
                }
                // The payWay extra falls back to a fixed string when the response had none, and
                // the amount is sent as a float string such as "1.0".
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                if (TextUtils.isEmpty(payWay)){
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    intent.putExtra(StringDecryptor.decrypt(""), payWay);
                }
                intent.putExtra(StringDecryptor.decrypt(""), String.valueOf(payAmount));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(ApiException errorResponse) {
                Logger2.errorLog(StringDecryptor.decrypt("") + pendingOrder + StringDecryptor.decrypt("") + getIndex() + StringDecryptor.decrypt("") + errorResponse);
                callback.onFail(400, StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * Asks the server for payment data through OrderApi.cancelOrder. getIndex acts as the status
     * code: on 200 the response goes to AliPayHelper.startPay, and any other code or error is
     * forwarded to callback when it is non-null.
     */
    public static void startAlipay(Activity activity, final String orderNo, final PayCallback callback) {
        Logger2.logDebug(StringDecryptor.decrypt(""));
        OrderApi.cancelOrder(orderNo, new IndexedItem<String>() {
            @Override
            public void onData(String responseStr) {
                int code = getIndex();
                Logger2.errorLog(StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + responseStr);
                if (code == 200) {
                    AliPayHelper.startPay(activity, orderNo, responseStr, callback);
                } else {
                    if (null != callback) {
                        callback.onFail(code, responseStr);
                    }
                }
            }

            @Override
            public void onError(ApiException errorResponse) {
                Logger2.errorLog(StringDecryptor.decrypt("") + errorResponse);
                if (null != callback) {
                    callback.onFail(errorResponse.getErrorCode(), errorResponse.getMessage());
                }
            }
        });

    }

    /**
     * Builds the create-order request and reports the server's order number through orderCallback.
     * A 200 response without an order number fails with 404. Unparseable JSON or a non-200 code
     * fails with that code and the raw response, and request errors use the exception's code and
     * error data.
     */
    public static void createOrderAndPay(String amount, String productId, String productName, String payWay, String token, String extraData, final OrderCallback orderCallback) {
        CreateOrderParams requestBody = new CreateOrderParams();

        String payPackage = extraData;
        PaymentConfig paymentConfig = AppSdkManager.getInstance().getConfig();
        String channelCode = AppSdkManager.getInstance().getConfig().getChannel();
        String versionInfo = AppInfoUtils.getVersionName(AppSdkManager.getInstance().getContext());
        requestBody.setAppId(paymentConfig.getAppId());
        requestBody.setOrderNo(token);

        String appKey = AppSdkManager.getInstance().getCommonCallbacks().getTitle();
        // 超过 10 个字符时只取前 5 个字符
        String perm = PermissionChecker2.getInstance().getPermissionName();
        // A null or empty name uses a fallback string. For example, a 12-character name becomes
        // its first 5 characters, while a name of exactly 10 is kept whole.
        if (TextUtils.isEmpty(perm)) {
            perm = StringDecryptor.decrypt("");
        } else if (perm.length() > 10) {
            perm = perm.substring(0, 5);
        }

        // Trimming happens after truncation, so a 5-character cut that ends in spaces can shrink
        // further.
        String checkedPerm = perm.trim().toLowerCase();

        // Defaults to 0 when nothing is stored, and becomes the last segment of the package-name
        // field below.
        int cacheVersion = SharedPrefs.getDefault().getInt(StringDecryptor.decrypt(""), 0);
        // The package-name field packs subtitle, channel (or a fallback when empty), version name,
        // extraData, title, permission name and cacheVersion into one string, joined by constant
        // separators.
        requestBody.setPackageName(AppSdkManager.getInstance().getCommonCallbacks().getSubtitle() + StringDecryptor.decrypt("") +
                (TextUtils.isEmpty(channelCode) ? StringDecryptor.decrypt("") : channelCode) + StringDecryptor.decrypt("") + versionInfo + StringDecryptor.decrypt("") + payPackage + StringDecryptor.decrypt("") + appKey + StringDecryptor.decrypt("") + checkedPerm + StringDecryptor.decrypt("") + cacheVersion);
        requestBody.setProductId(productId);
        requestBody.setUserId(AppSdkManager.getInstance().getUserInfo().getUserId());
        requestBody.setRemark(productName);
        requestBody.setTotalAmount(amount);
        // The product-name field comes from UserStore; the caller's productName is sent as the
        // remark instead.
        requestBody.setProductName(UserStore.getProductName());

        requestBody.setPayWay(payWay);
        Logger2.errorLog(StringDecryptor.decrypt("") + requestBody);
        // Sent before the request, whatever its outcome.
        sendPayRefreshBroadcast();
        OrderApi.createOrder(requestBody, new IndexedItem<String>() {

            @Override
            public void onData(String responseStr) {
                // This time is stored on every response that reaches onData, including non-200
                // codes.
                PreferenceHelper.putLong2(StringDecryptor.decrypt(""), System.currentTimeMillis());
                int code = getIndex();
                Logger2.errorLog(StringDecryptor.decrypt("") + code);
                if (200 == code){
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String orderNo = jsonObject.optString(StringDecryptor.decrypt(""));
                        if (TextUtils.isEmpty(orderNo)){
                            orderCallback.onFail(404, StringDecryptor.decrypt(""));
                            return;
                        }
                        orderCallback.onSuccess(orderNo);
                        // Runs after orderCallback.onSuccess returns, which in pay is after the
                        // wallet request has been issued.
                        startPayIntent(requestBody);
                    } catch (JSONException e) {
                        orderCallback.onFail(code, responseStr);
                        e.printStackTrace();
                    }
                } else {
                    orderCallback.onFail(code, responseStr);
                }
            }

            @Override
            public void onError(ApiException errorResponse) {
                orderCallback.onFail(errorResponse.getErrorCode(), errorResponse.getErrorDataString());
            }
        });

    }

    /**
     * Asks the server for payment data through OrderApi.queryOrder. On status 200
     * PayResponseHandler handles it with callback; other codes and errors reach callback only when
     * it is non-null.
     */
    public static void startWxPay(final String orderNo, final PayCallback callback) {
        Logger2.logDebug(StringDecryptor.decrypt(""));
        OrderApi.queryOrder(orderNo, new IndexedItem<String>() {
            @Override
            public void onData(String responseStr) {
                int code = getIndex();
                Logger2.errorLog(StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + responseStr);
                if (code == 200) {
                    PayResponseHandler.handle(responseStr, callback);
                } else {
                    if (null != callback) {
                        callback.onFail(code, responseStr);
                    }
                }
            }

            @Override
            public void onError(ApiException errorResponse) {
                Logger2.errorLog(StringDecryptor.decrypt("") + errorResponse);
                if (null != callback) {
                    callback.onFail(errorResponse.getErrorCode(), errorResponse.getMessage());
                }
            }
        });

    }

    /**
     * With viaDialog true, the order is confirmed by querying currentOrder on the server: a
     * matching state calls succeed, and anything else calls reportFailure. With false, success is
     * delivered with no server check.
     */
    public static void verifyOrder(boolean viaDialog) {
        if (viaDialog) {
            refund(currentOrder, new IndexedItem<String>() {
                @Override
                public void onData(String responseStr) {
                    Logger2.errorLog(StringDecryptor.decrypt("") + currentOrder + StringDecryptor.decrypt("") + getIndex() + StringDecryptor.decrypt("") + responseStr);
                    if (TextUtils.isEmpty(responseStr)) {
                        reportFailure(StringDecryptor.decrypt(""));
                        return;
                    }
                    // 检查 responseStr 是否有效
                    JSONObject jsonData = JsonUtils.parseJsonObject(responseStr);
                    if (null == jsonData) {
                        reportFailure(StringDecryptor.decrypt(""));
                        return;
                    }
                    String orderState = jsonData.optString(StringDecryptor.decrypt(""));
                    if (!StringDecryptor.decrypt("").equalsIgnoreCase(orderState)) {
                        // The failure message carries the state actually received, so a mismatched
                        // state stays visible.
                        reportFailure(StringDecryptor.decrypt("") + orderState);
                        return;
                    }
                    succeed(currentOrder);
                }

                @Override
                public void onError(ApiException errorResponse) {
                    Logger2.errorLog(StringDecryptor.decrypt("") + currentOrder + StringDecryptor.decrypt("") + getIndex() + StringDecryptor.decrypt("") + errorResponse);
                    reportFailure(StringDecryptor.decrypt(""));
                }
            });
        } else {
            deliverSuccess(currentOrder);
        }
    }

    /**
     * Forwards directly to sendPayIntent.
     */
    public static void startPayIntent(CreateOrderParams createOrderParams) {
        sendPayIntent(createOrderParams);
    }

    /**
     * cacheVersion is read again at send time, so it can differ from the value packed into the
     * request if it changed in between.
     */
    public static void sendPayIntent(CreateOrderParams createOrderParams) {
        int cacheVersion = SharedPrefs.getDefault().getInt(StringDecryptor.decrypt(""), 0);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), createOrderParams.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(""), cacheVersion);
        Context context = AppSdkManager.getInstance().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts a bare action with no extras, limited to this app.
     */
    public static void sendPayResetBroadcast() {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        Context context = AppSdkManager.getInstance().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * createOrderAndPay sends this before each create-order request.
     */
    public static void sendPayRefreshBroadcast() {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        Context context = AppSdkManager.getInstance().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Acts as a toggle. Nothing happens with no payment in progress. A call while a dialog is held
     * only dismisses it, and the next call shows it again. The right button starts server
     * verification, while the left button does nothing and leaves tipsDialog set.
     */
    public static void showPayTips(Activity activity) {
        Logger2.errorLog(StringDecryptor.decrypt("") + payInProgress);
        Logger2.errorLog(StringDecryptor.decrypt("") + tipsDialog);
        Logger2.errorLog(StringDecryptor.decrypt("") + activity);
        if (!payInProgress) {
            return;
        }
        if (null != tipsDialog) {
            tipsDialog.dismiss();
            tipsDialog = null;
            return;
        }
        // 弹框提示用户轮询
        tipsDialog = CommonTipsDialog.showDialog(
                activity,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                new CommonTipsDialog.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        onVerifyRequested(true);
                    }
                    @Override
                    public void onLeftClick() {
                    }
                });
    }

    /**
     * Reports success with a small JSON string built from two constants, then clears the shared
     * state so that later wallet responses are ignored until payCallback is set again.
     */
    public static void deliverSuccess(String orderNo) {
        payCallback.onSuccess(JsonUtils.buildJsonString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), orderNo);
        payCallback = null;
        currentOrder = null;
    }

    /**
     * Shows a toast, fails payCallback with code 300, and clears the same shared state as
     * deliverSuccess.
     */
    public static void notifyFailure(String msg) {
        ToastUtils.showShortToast(StringDecryptor.decrypt(""));
        payCallback.onFail(300, StringDecryptor.decrypt(""));
        payCallback = null;
        currentOrder = null;
    }

    /**
     * Both verification paths read a state field from this call's response.
     */
    public static void refund(String orderNo, IndexedItem<String> callback) {
        OrderApi.refundOrder(orderNo, callback);
    }

    /**
     * Does nothing unless payCallback is set. An OK result is confirmed against the server through
     * verifyOrder(true) rather than trusted directly. A user cancel fails with its own code, and
     * other errors use errStr, where appending "" turns a null errStr into "null".
     */
    public static void handleWxResponse(BaseResp baseResp) {
        if (null != payCallback) {
            int code = baseResp.errCode;
            if (code == BaseResp.ErrCode.ERR_OK) {
                verifyOrder(true);
            } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payCallback.onFail(code, StringDecryptor.decrypt(""));
            } else {
                payCallback.onFail(code, baseResp.errStr + "");
            }
        }
    }

    /**
     * Thin delegation: the dialog button calls this, which runs verifyOrder.
     */
    public static void onVerifyRequested(boolean viaDialog) {
        verifyOrder(viaDialog);
    }

    public static void reportFailure(String msg) {
        notifyFailure(msg);
    }

    public static void succeed(String orderNo) {
        deliverSuccess(orderNo);
    }

    /**
     * The context must be an Application for the cast to succeed. On each return to the
     * foreground, a 1500 ms delayed task shows the tips only if an activity is still resumed, so
     * brief passes through the foreground show nothing.
     */
    public static void initTracker() {
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;
        ActivityTracker.getInstance((Application) AppSdkManager.getInstance().getContext()).addForegroundListener(new ActivityTracker.ForegroundListener() {
            @Override
            public void onForeground(Activity currentActivity) {
                Logger2.errorLog(StringDecryptor.decrypt(""));
                AppSdkManager.getInstance().getMainHandler().postDelayed(() -> {
                    if (ActivityTracker.getInstance((Application) AppSdkManager.getInstance().getContext()).isResumed()) {
                        showPayTips(currentActivity);
                    }
                }, 1500L);
            }

            @Override
            public void onBackground() {
                Logger2.errorLog(StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next showPayTips opens
     * a fresh dialog instead of dismissing a stale one.
     */
    public static void dismissTips() {
        Logger2.errorLog(StringDecryptor.decrypt(""));
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = null;
    }
}
