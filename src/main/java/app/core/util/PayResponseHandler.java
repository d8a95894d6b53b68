/*
 * Turns the server's JSON payment parameters into a PayReq and sends it through the WeChat API
 * held by AppSdkManager. The callback is parked in the shared PayOrderManager.payCallback field.
 * Every failure path here clears that field and reports code 303 straight away.
 */
package app.core.util;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * 用服务端返回的 APP 支付参数拉起微信支付；结果由 WXPayEntryActivity 交给 PayOrderManager.handleWxResponse
 */
public class PayResponseHandler {
    public static void handle(String json, PayCallback callback) {
        // Stored before sending, because the answer arrives later through PayOrderManager rather
        // than from this call.
        PayOrderManager.payCallback = callback;
        try {
            JSONObject obj = new JSONObject(json);
            PayReq req = new PayReq();
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.packageValue = obj.getString("package");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.sign = obj.getString("sign");
            // A false return means the WeChat app never took the request, so no later answer will
            // come for this callback.
            if (!AppSdkManager.getInstance().getWxApi().sendReq(req)) {
                PayOrderManager.payCallback = null;
                callback.onFail(303, "sendReq failed");
            }
        } catch (Exception e) {
            // Any missing key makes getString throw, which lands here with the JSON error's
            // message.
            PayOrderManager.payCallback = null;
            callback.onFail(303, e.getMessage());
        }
    }
}
