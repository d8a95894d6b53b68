/*
 * Receives WeChat callbacks. Each incoming intent goes to the SDK's handleIntent, which calls
 * onReq or onResp. Auth results go out as an app-only broadcast on WxLoginPresenter's action, and
 * pay results go to PayOrderManager. The activity finishes after every callback.
 */
package com.dl.du.dd.zhu.trick.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.util.AppSdkManager;
import app.core.util.PayOrderManager;
import app.core.util.WxLoginPresenter;

/**
 * 微信回调入口：授权结果广播给 WxLoginPresenter，支付结果交给 PayOrderManager
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Finishes at once when the API is not set up or the SDK does not take the intent, so no
        // empty screen stays open.
        if (AppSdkManager.getInstance().getWxApi() == null || !AppSdkManager.getInstance().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent result = new Intent(WxLoginPresenter.ACTION_WX_AUTH);
            // Limits delivery of the broadcast to receivers in this app.
            result.setPackage(getPackageName());
            result.putExtra(WxLoginPresenter.EXTRA_ERR_CODE, resp.errCode);
            result.putExtra(WxLoginPresenter.EXTRA_CODE, ((SendAuth.Resp) resp).code);
            sendBroadcast(result);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayOrderManager.handleWxResponse(resp);
        }
        finish();
    }
}
