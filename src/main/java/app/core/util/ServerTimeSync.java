/*
 * Fetches the server time over NetworkClient and records it through AppSdkManager.recordSession
 * before passing the raw response on to the caller's callback. The public entry point uses the
 * path that parses a formatted time string. The path that reads a numeric time from the response
 * body falls back to the string path on error. Only the string path reports errors to the
 * callback, so that fallback runs at most once.
 */
package app.core.util;

import com.sdk.globals.payment.bean.ServerTimeDataBean;
import com.sdk.globals.payment.bean.ServerTimeDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ServerTimeSync {

    public static void syncServerTime(RequestCallback<ServerTimeDataBean> callback) {
        syncServerTimeBySysTime(callback);
    }

    public static void syncServerTimeByData(RequestCallback<ServerTimeDataBean> callback) {
        NetworkClient.getInstance().sendRequest(
                StringDecryptor.decrypt(""),
                null,
                new RequestCallback<ServerTimeDataBean>() {
                    @Override
                    public void onSuccess(ServerTimeDataBean data) {
                        // A null response or null detail bean skips recording, but the callback
                        // still receives the response, which may be null.
                        if (null != data) {
                            ServerTimeDetailBean serverTimeDetailBean = data.getData();
                            if (serverTimeDetailBean != null) {
                                long millis = serverTimeDetailBean.getCurrentTime();
                                AppSdkManager.getInstance().recordSession(millis, StringDecryptor.decrypt(""));
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // This does not retry the same request: syncServerTime runs the
                        // string-parsing request, whose own error handler ends the chain.
                        syncServerTime(callback);
                    }
                },
                ServerTimeDataBean.class);
    }

    public static void syncServerTimeBySysTime(RequestCallback<ServerTimeDataBean> callback) {
        NetworkClient.getInstance().sendRequest(
                StringDecryptor.decrypt(""),
                null,
                new RequestCallback<ServerTimeDataBean>() {
                    @Override
                    public void onSuccess(ServerTimeDataBean data) {
                        if (null != data) {
                            // Any exception from parsing, such as a null or malformed time string,
                            // is logged and swallowed, and the callback is still told of success.
                            try {
                                String serverTimeStr = data.getSysTime2();
                                // A new formatter is built for each response, so no
                                // SimpleDateFormat instance is shared between callbacks.
                                SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt("")));
                                Date serverDate = sdf.parse(serverTimeStr);
                                long timestamp = serverDate.getTime();
                                AppSdkManager.getInstance().recordSession(timestamp, StringDecryptor.decrypt(""));
                            } catch (Exception e) {
                                Logger2.errorLog(StringDecryptor.decrypt("") + e.getMessage());
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Errors are passed straight through with no retry.
                        if (callback != null) {
                            callback.onError(exception);
                        }
                    }
                },
                ServerTimeDataBean.class);
    }
}
