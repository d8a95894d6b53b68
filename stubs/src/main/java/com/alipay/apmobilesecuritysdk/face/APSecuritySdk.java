package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Alipay's device-security SDK (not served; its token comes from Alipay's server).
 * No server can issue a token here: every request is answered with an empty token.
 */
public final class APSecuritySdk {

    public static final APSecuritySdk INSTANCE = new APSecuritySdk();

    public static APSecuritySdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Mode and args are ignored; the listener is answered before initToken returns.
     */
    public void initToken(int mode, Map<String, String> args, InitResultListener listener) {
        if (listener != null) {
            listener.onResult(new TokenResult());
        }
    }

    public interface InitResultListener {
        void onResult(TokenResult tokenResult);
    }

    public static class TokenResult {
        public String apdidToken = "";
    }
}
