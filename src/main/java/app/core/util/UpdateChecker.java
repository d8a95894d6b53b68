/*
 * Fetches update data through ContentHttpClient and decides whether to show an update dialog or a
 * "no update" toast. requestUpdate routes a successful body through handleUpdateResponse to
 * parseUpdateResponse, and an error straight to the listener's onResult. checkUpdate is the
 * non-silent entry point; silent mode only suppresses the toasts.
 */
package app.core.util;

import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.UpdateInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public static final String TAG = StringLookup.decode("");

    public static final String FALLBACK_KEY = StringLookup.decode("");
    public static final String NO_UPDATE_MESSAGE = StringLookup.decode("");

    public static void handleUpdateResponse(String responseBody, boolean isSilentCheck, PayResultListener listener) {
        parseUpdateResponse(responseBody, isSilentCheck, listener);
    }

    public static void requestUpdate(String appKey,PayResultListener listener, boolean isSilentCheck) {
        LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + appKey
                + StringLookup.decode("") + isSilentCheck);
        ContentHttpClient.getInstance().request(appKey,null, new ResultCallback3<String>() {
            @Override
            public void onSuccess(String s) {
                handleUpdateResponse(s,isSilentCheck,listener);     }

            @Override
            public void onError(CodedException e) {
                // Errors skip parsing entirely and pass the exception's code and data text to
                // onResult; with a null listener they are dropped.
                if (listener != null) {
                    listener.onResult(e.getCode(), e.getDataText());
                }
            }
        },null,true);

    }

    public static void checkUpdate(String appKey,PayResultListener iPayResultCallback) {
        requestUpdate(appKey, iPayResultCallback, false);
    }

    public static String getAppKey() {
        return AppContextHolder3.getInstance().appKey;
    }
    public static void parseUpdateResponse(String responseBody, boolean isSilentCheck, PayResultListener listener) {
        // onCancel fires before parsing, so the listener hears from it even when the body turns
        // out to be malformed JSON and only the stack trace is printed.
        if(listener != null){
            listener.onCancel();
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String appKey = getAppKey();
            LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + appKey + StringLookup.decode("") + responseBody);
            // The entry keyed by the current app key wins. An empty or missing one falls back to
            // the entry under FALLBACK_KEY, and that string is deserialized into UpdateInfoBean.
            String data = jsonObject.optString(appKey);
            if (TextUtils.isEmpty(data)) {
                data = jsonObject.optString(FALLBACK_KEY);
                if (data == null && !isSilentCheck) {
                    ToastHelper.showDefaultToast(NO_UPDATE_MESSAGE);
                    return;
                }
            }

            UpdateInfoBean bean = JsonUtils.fromJson(data, UpdateInfoBean.class);
            if (bean == null) {
                // Show Toast if not silent mode
                if (!isSilentCheck) {
                    ToastHelper.showDefaultToast(NO_UPDATE_MESSAGE);
                }
                return;
            }

            int currentVersionCode = AppUtils.getVersionCode(AppContextHolder3.getInstance().getContext());
            LogUtil.logDebug(StringLookup.decode("") + bean.getVersionCode() + StringLookup.decode("") + currentVersionCode);
            // Only a strictly greater server version opens the dialog on the current activity: 12
            // over an installed 11 shows it, while 11 over 11 falls through to the toast.
            if (bean.getVersionCode() > currentVersionCode) {
                // Show update dialog
                UpdateDialog.showUpdateDialog(
                        ActivityStack.getInstance().getCurrentActivity(),
                        bean
                );
                return;
            }

            // Show Toast if not silent mode
            if (!isSilentCheck) {
                ToastHelper.showDefaultToast(NO_UPDATE_MESSAGE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
