/*
 * Hosts a stack of PageView pages for a web cashier screen inside an activity and receives their
 * chrome, client and event callbacks. The field webView is always the visible page. pushPage
 * slides a new page in and saves the old one on history; goBack walks the WebView's own history
 * first, then the page stack, then finishes the activity. URLs beginning with JS_CALL_PREFIX are
 * caught in shouldOverrideUrl and routed through handleJsCall or dispatchBridgeCall, which can
 * retitle, reload, open pages, report device data, check or request permissions, or finish with a
 * result stored in ConfigHolder. isAnimating blocks touches and closing during transitions, and
 * most methods synchronize on this instance.
 */
package com.alipay.sdk.m.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.ActionStack;
import app.core.util.AppLog;
import app.core.util.ConfigHolder;
import app.core.util.DeviceFingerprint;
import app.core.util.DialogHelper;
import app.core.util.EventReporter;
import app.core.util.IntentLauncher;
import app.core.util.JsonHelper;
import app.core.util.LocalFileUtils;
import app.core.util.RemoteConfig;
import app.core.util.ResourceCache;
import app.core.util.SimCardInfo;
import app.core.util.StringLookup;
import app.core.util.TraceSession;

public class CashierWebView extends BaseWebLayout implements PageView.ChromeProxy, PageView.WebClientProxy, PageView.WebEventProxy {
    /**
     * handleJsCall matches these constants as URL prefixes or parameter keys, dispatchBridgeCall
     * matches them as method names, and onJsPrompt uses CLOSE_MARK as a substring test.
     */
    public static final String CLOSE_MARK = StringLookup.decode("");
    public static final String JS_CALL_PREFIX = StringLookup.decode("");
    public static final String BACK_PREFIX = StringLookup.decode("");
    public static final String TITLE_PREFIX = StringLookup.decode("");
    public static final String REFRESH_PREFIX = StringLookup.decode("");
    public static final String BACK_BUTTON_PREFIX = StringLookup.decode("");
    public static final String BRIDGE_PREFIX = StringLookup.decode("");
    public static final String LOAD_PREFIX = StringLookup.decode("");
    public static final String SHOW_PREFIX = StringLookup.decode("");
    public static final String BACK_METHOD = StringLookup.decode("");
    public static final String TITLE_METHOD = StringLookup.decode("");
    public static final String RELOAD_METHOD = StringLookup.decode("");
    public static final String BACK_BUTTON_METHOD = StringLookup.decode("");
    public static final String REFRESH_BUTTON_METHOD = StringLookup.decode("");
    public static final String CLOSE_METHOD = StringLookup.decode("");
    public static final String PARAM_KEY_2 = StringLookup.decode("");
    public static final String OPEN_METHOD = StringLookup.decode("");

    static {
        StringLookup.decode("");
    }

    public static final String DEVICE_INFO_METHOD = StringLookup.decode("");
    public static final String PERMISSION_METHOD = StringLookup.decode("");
    public static final String REQUEST_PERMISSION_METHOD = StringLookup.decode("");
    public static final String LOG_METHOD = StringLookup.decode("");

    /**
     * When true, closePage finishes the activity; otherwise it loads a fixed URL into the current
     * page. setPageInfo overwrites it.
     */
    public boolean finishOnClose = true;
    /**
     * loadUrl compares this value to pick the two-argument loadUrl with null headers over the
     * one-argument form; setPageInfo replaces it.
     */
    public String currentUrl = StringLookup.decode("");
    /**
     * Set when pushPage or popPage starts and cleared in their animation-end callbacks. While it
     * is true, onInterceptTouchEvent takes every touch and checkReady skips closePage.
     */
    public boolean isAnimating = false;
    /**
     * The page currently shown and the target of nearly every call here; pushPage and popPage swap
     * it.
     */
    public PageView webView = null;
    /**
     * Read by loadCashierUrl, which injects it into the page as script when it is non-empty.
     */
    public String cashierBizData;
    public final TraceSession logContext;
    /**
     * Holds the pages covered by pushPage, most recent on top; popPage takes from it, and goBack
     * finishes the activity when it is empty.
     */
    public ActionStack history = new ActionStack();
    /**
     * Set by onReceivedError and not cleared anywhere in this class, so once any load fails,
     * checkReady finishes the activity instead of going back.
     */
    public boolean receivedError;

    /**
     * The first page is built and attached during construction through initWebView, so later calls
     * act on webView without creating it.
     */
    public CashierWebView(Activity activity, TraceSession logContext, String webType) {
        super(activity, webType);
        this.logContext = logContext;
        initWebView();
    }

    /**
     * Builds the new page first, so if construction throws, the method returns false and nothing
     * is pushed or animated. On success, the old page goes onto history and the new page slides
     * in. The URL is loaded only when the animation ends, and the method returns true right away.
     */
    public final synchronized boolean pushPage(final String url, String title) {
        final PageView previous = webView;
        try {
            PageView.PageOptions opts = new PageView.PageOptions(!isDefaultMode(), !isDefaultMode());
            webView = new PageView(activity, logContext, opts);
            webView.setChromeProxy(this);
            webView.setWebClientProxy(this);
            webView.setWebEventProxy(this);
            if (!TextUtils.isEmpty(title)) {
                webView.getTitle().setText(title);
            }
        } catch (Throwable e) {
            return false;
        }

        // Raised before the view is added so touches are blocked for the whole 400 ms slide.
        isAnimating = true;
        history.push(previous);
        // Type 1 is Animation.RELATIVE_TO_SELF, so X runs from 1.0 (one full page width to the
        // right) to 0, sliding the page in from the right edge.
        TranslateAnimation t = new TranslateAnimation(1, 1.0F, 1, 0, 1, 0, 1, 0);
        t.setDuration(400L);
        t.setFillAfter(false);
        t.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The covered page is removed only after the slide, so it stays visible underneath
                // while the new page moves over it.
                removeView(previous);
                webView.loadUrl(url);
                isAnimating = false;
            }
        });
        webView.setAnimation(t);
        addView(webView);
        return true;
    }

    /**
     * With an empty history this finishes the activity. Otherwise the top saved page becomes
     * webView again and the outgoing page slides out to the right. The result is always true.
     */
    public final synchronized boolean popPage() {
        if (history.isEmpty()) {
            activity.finish();
        } else {
            isAnimating = true;
            final PageView previous = webView;
            webView = history.pop();
            // Mirror of the push animation: X goes from 0 to 1.0 of the view's own width, moving
            // the outgoing page off to the right.
            TranslateAnimation t = new TranslateAnimation(1, 0, 1, 1.0F, 1, 0, 1, 0);
            t.setDuration(400L);
            t.setFillAfter(false);
            t.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The outgoing page is released only in the end callback, after the slide has
                    // finished.
                    previous.release();
                    isAnimating = false;
                }
            });
            previous.setAnimation(t);
            removeView(previous);
            addView(webView);
        }
        return true;
    }

    /**
     * Logs the launch state through reportLaunch, loads into the current page, then calls
     * resumeTimers on that page's WebView.
     */
    public synchronized void loadUrl(String url) {
        reportLaunch();
        if (StringLookup.decode("").equals(currentUrl)) {
            webView.loadUrl(url, null);
        } else {
            webView.loadUrl(url);
        }
        resumeTimers(webView.getWebView());
    }

    /**
     * Same page setup as pushPage, but the page is attached directly, with no animation and
     * nothing added to history. It returns false when construction throws an Exception.
     */
    public final synchronized boolean initWebView() {
        try {
            PageView.PageOptions opts = new PageView.PageOptions(!isDefaultMode(), !isDefaultMode());
            webView = new PageView(activity, logContext, opts);
            webView.setChromeProxy(this);
            webView.setWebClientProxy(this);
            webView.setWebEventProxy(this);
            addView(webView);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public synchronized void release() {
        webView.release();
        history.executeAll();
    }

    /**
     * Sets the URL used by loadUrl's header choice, the current page's title, and whether closing
     * finishes the activity.
     */
    public synchronized void setPageInfo(String title, String url, boolean cancelEnabled) {
        currentUrl = url;
        webView.getTitle().setText(title);
        finishOnClose = cancelEnabled;
    }

    public synchronized void setCashierBizData(String cashierBizData) {
        this.cashierBizData = cashierBizData;
    }

    /**
     * With no business data, only a fixed URL is loaded. Otherwise the data is JSON-quoted,
     * wrapped in fixed script fragments and evaluated, then the same fixed URL is loaded. If
     * quoting returns empty text, an event is logged and no script runs, but the URL is still
     * loaded.
     */
    public final void loadCashierUrl() {
        if (webView != null) {
            // This local shadows the field and is the underlying WebView of the current page.
            WebView webView = this.webView.getWebView();
            if (TextUtils.isEmpty(cashierBizData)) {
                webView.loadUrl(StringLookup.decode(""));
            } else {
                String quoted = JsonHelper.quote(cashierBizData);
                if (!TextUtils.isEmpty(quoted)) {
                    // Drops the first and last characters of the quoted text. A seven-character
                    // result keeps characters 1 to 5 through substring(1, 6), so the text needs at
                    // least two characters.
                    String content = quoted.substring(1, quoted.length() - 1);
                    content = StringLookup.decode("") + content + StringLookup.decode("");
                    webView.evaluateJavascript(StringLookup.decode("") + content + StringLookup.decode(""), null);
                } else {
                    EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
                webView.loadUrl(StringLookup.decode(""));
            }
        }
    }

    @Override
    public synchronized boolean checkReady() {
        if (activity == null) {
            return true;
        } else {
            if (isDefaultMode() && (webView == null || webView.getWebView() == null)) {
                activity.finish();
            } else if (!isDefaultMode()) {
                if (!isAnimating) {
                    closePage();
                }
            } else {
                WebView webView = this.webView.getWebView();
                if (webView.canGoBack()) {
                    if (hasReceivedError()) {
                        // After an error, the stored tag is built from the primary SIM card's slot
                        // and operator before finishing, not by describeFirst.
                        SimCardInfo simCard = SimCardInfo.of(SimCardInfo.Kind.primary());
                        String errorCode = ConfigHolder.format(simCard.getSlot(), simCard.getOperator(), "");
                        ConfigHolder.setTag(errorCode);
                        activity.finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    ConfigHolder.setTag(ConfigHolder.describeFirst());
                    activity.finish();
                }
            }

            return true;
        }
    }

    public boolean hasReceivedError() {
        return receivedError;
    }

    @Override
    public synchronized boolean onLoadFailed(PageView web, String url) {
        EventReporter.logInfo(logContext, StringLookup.decode(""), StringLookup.decode(""), SystemClock.elapsedRealtime() + StringLookup.decode("") + DeviceFingerprint.fingerprintOf(url));
        loadCashierUrl();
        web.getRefreshButton().setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public synchronized boolean onReceivedError(PageView web, int errorCode, String description, String url) {
        receivedError = true;
        String msg = StringLookup.decode("") + errorCode + StringLookup.decode("") + url;
        EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), msg);
        web.getRefreshButton().setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public synchronized boolean onPageFinished(PageView web, String url) {
        EventReporter.logInfo(logContext, StringLookup.decode(""), StringLookup.decode(""), SystemClock.elapsedRealtime() + StringLookup.decode("") + DeviceFingerprint.fingerprintOf(url));
        if (!TextUtils.isEmpty(url) && !url.endsWith(StringLookup.decode(""))) {
            loadCashierUrl();
        }

        return false;
    }

    @Override
    public synchronized boolean onReceivedSslError(PageView page, final SslErrorHandler handler, SslError error) {
        if (activity == null) {
            return true;
        } else {
            EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("") + error);
            final Activity current = activity;
            current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                            ConfigHolder.setTag(ConfigHolder.describeFirst());
                            current.finish();
                        }
                    };
                    DialogHelper.showDialog(current, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), listener, null, null);
                }
            });
            return true;
        }
    }

    @Override
    public synchronized boolean shouldOverrideUrl(PageView web, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (activity == null) {
            return true;
        } else if (DeviceFingerprint.handleSpecialUrl(logContext, url, activity)) {
            return true;
        } else {
            if (url.startsWith(JS_CALL_PREFIX)) {
                // strip the fixed-length call prefix
                url = url.substring(17);
                handleJsCall(url);
            } else if (TextUtils.equals(url, StringLookup.decode(""))) {
                finishWithResult(false);
            } else if (!url.startsWith(StringLookup.decode("")) && !url.startsWith(StringLookup.decode(""))) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringLookup.decode(""));
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    EventReporter.logError(logContext, StringLookup.decode(""), e);
                }
            } else {
                // URLs with either fixed prefix stay inside the current page.
                webView.loadUrl(url);
            }

            return true;
        }
    }

    @Override
    public synchronized boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAnimating || super.onInterceptTouchEvent(ev);
    }

    @Override
    public synchronized void onTitleReceived(PageView webView, String title) {
        if (!title.startsWith(StringLookup.decode("")) && !webView.getUrl().endsWith(title)) {
            this.webView.getTitle().setText(title);
        }

    }

    @Override
    public synchronized boolean onJsPrompt(PageView web, String url, String message, String defaultValue, JsPromptResult result) {
        if (message.startsWith(StringLookup.decode("")) && message.contains(CLOSE_MARK)) {
            Runnable onClose = new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            };
            activity.runOnUiThread(onClose);
        }

        result.cancel();
        return true;
    }

    @Override
    public synchronized void onRefresh(PageView web) {
        web.getWebView().reload();
        web.getRefreshButton().setVisibility(View.INVISIBLE);
    }

    @Override
    public synchronized void onCloseRequested(PageView web) {
        closePage();
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, String url) {
        WebResourceResponse response = null;
        if (ResourceCache.getInstance().canDownload()) {
            String path = ResourceCache.getInstance().getLocalPath(url);
            response = LocalFileUtils.createWebResource(path);
            if (response != null) {
                AppLog.logInfo(StringLookup.decode(""), StringLookup.decode("") + url);
            }
        }

        return response;
    }

    /**
     * Logs one start event, then exactly one state: remote config unsupported, cache available
     * with its version, or cache unavailable.
     */
    public final void reportLaunch() {
        EventReporter.logMessage(logContext, StringLookup.decode(""), StringLookup.decode(""));
        if (!RemoteConfig.getInstance().isSupported(null)) {
            EventReporter.logMessage(logContext, StringLookup.decode(""), StringLookup.decode(""));
        } else {
            if (ResourceCache.getInstance().canDownload()) {
                EventReporter.logMessage(logContext, StringLookup.decode(""), StringLookup.decode("") + ResourceCache.getInstance().getVersion());
            } else {
                EventReporter.logMessage(logContext, StringLookup.decode(""), StringLookup.decode(""));
            }

        }
    }

    /**
     * Receives the URL with the call prefix already removed and parses its parameters once. The
     * branches form a first-match chain, and the title and back-button branches also need their
     * key. A title-prefixed URL without that key falls through to the later prefix checks.
     */
    public final synchronized void handleJsCall(String url) {
        AppLog.logWarning(StringLookup.decode(""), StringLookup.decode("") + url);
        Map<String, String> params = DeviceFingerprint.parseParams(logContext, url);
        if (url.startsWith(SHOW_PREFIX)) {
            dispatchBridgeCall(params.get(StringLookup.decode("")), params.get(StringLookup.decode("")), params.get(StringLookup.decode("")));
        } else if (url.startsWith(BACK_PREFIX)) {
            goBack();
        } else if (url.startsWith(TITLE_PREFIX) && params.containsKey(TITLE_METHOD)) {
            webView.getTitle().setText(params.get(TITLE_METHOD));
        } else if (url.startsWith(REFRESH_PREFIX)) {
            webView.getWebView().reload();
        } else if (url.startsWith(BACK_BUTTON_PREFIX) && params.containsKey(StringLookup.decode(""))) {
            String resultVisible = params.get(StringLookup.decode(""));
            // The button is visible only when the value equals the fixed string; any other value,
            // or a missing key, hides it.
            boolean visible = TextUtils.equals(StringLookup.decode(""), resultVisible);
            webView.getBackButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else if (url.startsWith(BRIDGE_PREFIX)) {
            ConfigHolder.setTag(params.get(StringLookup.decode("")));
            String resultStatus = params.get(StringLookup.decode(""));
            // The result counts as success only when the status equals the fixed string; the tag
            // is stored before the activity finishes.
            boolean payResult = TextUtils.equals(StringLookup.decode(""), resultStatus);
            finishWithResult(payResult);
        } else if (url.startsWith(LOAD_PREFIX)) {
            webView.loadUrl(StringLookup.decode(""));
        }

    }

    /**
     * Tries the WebView's own history first. When that is exhausted and no pushed pages remain, it
     * finishes with a failed result; otherwise it pops to the previous page.
     */
    public final synchronized void goBack() {
        PageView webView = this.webView;
        WebView wv = webView.getWebView();
        if (wv.canGoBack()) {
            wv.goBack();
        } else if (history == null || history.isEmpty()) {
            finishWithResult(false);
        } else {
            popPage();
        }

    }

    /**
     * Does nothing when either the activity or the page is missing.
     */
    public final synchronized void closePage() {
        if (activity != null && webView != null) {
            if (finishOnClose) {
                activity.finish();
            } else {
                webView.loadUrl(StringLookup.decode(""));
            }

        }
    }

    /**
     * Stores the result flag through ConfigHolder.setEnabled before finishing, so it is set before
     * the activity goes away.
     */
    public final synchronized void finishWithResult(boolean payResult) {
        ConfigHolder.setEnabled(payResult);
        activity.finish();
    }

    /**
     * Does nothing without a current page. Each method name picks one action. Only the
     * device-info, permission-check and permission-request branches answer through the callback,
     * and any Throwable, including a null method, is logged with the method name and not rethrown.
     */
    public final synchronized void dispatchBridgeCall(String method, String callbackId, String params) {
        if (webView != null) {
            JSONObject jsonObject = DeviceFingerprint.parseJson(params);
            JsCallbackSender callback = new JsCallbackSender(webView, method, callbackId, jsonObject);
            Context ctx = webView.getContext();

            try {
                if (method.equals(TITLE_METHOD)) {
                    if (jsonObject.has(TITLE_METHOD)) {
                        String title = jsonObject.optString(TITLE_METHOD, "");
                        webView.getTitle().setText(title);
                    }
                } else if (method.equals(RELOAD_METHOD)) {
                    webView.getWebView().reload();
                } else if (method.equals(BACK_METHOD)) {
                    goBack();
                } else if (method.equals(CLOSE_METHOD)) {
                    String tradeNo = jsonObject.optString(StringLookup.decode(""), null);
                    ConfigHolder.setTag(tradeNo);
                    boolean success = jsonObject.optBoolean(StringLookup.decode(""), false);
                    finishWithResult(success);
                } else if (method.equals(BACK_BUTTON_METHOD)) {
                    // Unlike the URL form in handleJsCall, a missing key here defaults to visible.
                    boolean visible = jsonObject.optBoolean(StringLookup.decode(""), true);
                    webView.getBackButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                } else if (method.equals(REFRESH_BUTTON_METHOD)) {
                    boolean refreshVisible = jsonObject.optBoolean(StringLookup.decode(""), true);
                    webView.getRefreshButton().setVisibility(refreshVisible ? View.VISIBLE : View.INVISIBLE);
                } else if (method.equals(OPEN_METHOD)) {
                    String openUrl = jsonObject.optString(StringLookup.decode(""));
                    String openTitle = jsonObject.optString(TITLE_METHOD, "");
                    pushPage(openUrl, openTitle);
                } else if (method.equals(DEVICE_INFO_METHOD)) {
                    JSONObject result = new JSONObject();
                    result.put(StringLookup.decode(""), StringLookup.decode(""));
                    result.put(StringLookup.decode(""), logContext.getPackageName());
                    result.put(StringLookup.decode(""), logContext.getVersionName());
                    callback.send(result);
                } else if (method.equals(PERMISSION_METHOD)) {
                    // Both permission branches run only for pages accepted by isAllowedUrl; other
                    // pages get a log entry and no reply.
                    String currentUrl = webView.getUrl();
                    if (!DeviceFingerprint.isAllowedUrl(logContext, currentUrl)) {
                        EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), currentUrl);
                        return;
                    }

                    JSONObject hasPermission = new JSONObject();
                    boolean permissionResult = IntentLauncher.checkAndRequest(logContext, ctx);
                    hasPermission.put(StringLookup.decode(""), permissionResult);
                    EventReporter.logInfo(logContext, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(permissionResult));
                    callback.send(hasPermission);
                } else if (method.equals(REQUEST_PERMISSION_METHOD)) {
                    String pageUrl = webView.getUrl();
                    if (!DeviceFingerprint.isAllowedUrl(logContext, pageUrl)) {
                        EventReporter.logEvent(logContext, StringLookup.decode(""), StringLookup.decode(""), pageUrl);
                        return;
                    }

                    String requestId = jsonObject.optString(StringLookup.decode(""));
                    JSONObject requestParams = jsonObject.optJSONObject(StringLookup.decode(""));
                    // The launch happens only when params is present, action and extras are
                    // non-empty and the page's context is an Activity. It uses request code 1010,
                    // and the answer arrives later through JsResultCallback; in every other case
                    // no reply is sent.
                    if (!TextUtils.isEmpty(StringLookup.decode("")) && requestParams != null) {
                        String action = requestParams.optString(StringLookup.decode(""));
                        String extras = requestParams.optString(PARAM_KEY_2);
                        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(extras)) {
                            if (ctx instanceof Activity) {
                                IntentLauncher.launchUri(logContext, (Activity) ctx, 1010, action, extras, new JsResultCallback(callback, requestId));
                            }

                            return;
                        }

                        return;
                    }

                    return;
                } else if (method.equals(LOG_METHOD)) {
                    String desc = jsonObject.optString(StringLookup.decode(""));
                    EventReporter.logMessage(logContext, StringLookup.decode(""), StringLookup.decode("") + desc);
                }
            } catch (Throwable e) {
                EventReporter.logException(logContext, StringLookup.decode(""), StringLookup.decode(""), e, method);
            }

        }
    }

    /**
     * Sends one reply into a page. It keeps only a weak reference so a pending reply does not hold
     * the page; the params argument is not stored.
     */
    public static class JsCallbackSender {
        public final WeakReference<PageView> webViewRef;
        public final String method;
        public final String callbackId;
        public boolean sent = false;

        public JsCallbackSender(PageView web, String method, String callbackId, JSONObject params) {
            this.webViewRef = new WeakReference<>(web);
            this.method = method;
            this.callbackId = callbackId;
        }

        public void send(JSONObject result) {
            // sent is set only once the page resolves, so a send to a page that is gone sends
            // nothing and leaves a later send still possible.
            if (!sent) {
                PageView webView = DeviceFingerprint.resolveView(webViewRef);
                if (webView != null) {
                    sent = true;
                    String callbackId = stripMarks(this.callbackId);
                    String resultStr = stripMarks(result.toString());
                    // Both the id and the serialized result pass through stripMarks before being
                    // formatted into the URL loaded into the page.
                    webView.loadUrl(String.format(StringLookup.decode(""), callbackId, resultStr));
                }
            }
        }

        /**
         * Null or empty input gives an empty string; otherwise every occurrence of the fixed mark
         * is removed.
         */
        public static String stripMarks(String input) {
            return TextUtils.isEmpty(input) ? "" : input.replace(StringLookup.decode(""), "");
        }
    }

    /**
     * Turns a launcher result into a JSON reply with four fields: success flag, the request id
     * from the bridge params, the result object and the launcher's id. If building the JSON throws
     * JSONException, no reply is sent.
     */
    public static class JsResultCallback implements IntentLauncher.ResultCallback {
        public final JsCallbackSender bridge;
        public final String callbackId;

        public JsResultCallback(JsCallbackSender bridge, String callbackId) {
            this.bridge = bridge;
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(boolean suc, JSONObject result, String id) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringLookup.decode(""), suc).put(StringLookup.decode(""), callbackId).put(StringLookup.decode(""), result).put(StringLookup.decode(""), id);
                bridge.send(json);
            } catch (JSONException ignore) {
            }

        }
    }

    /**
     * Gives empty start and repeat handlers so the anonymous listeners in pushPage and popPage
     * only implement onAnimationEnd.
     */
    public abstract static class AnimationListenerAdapter implements Animation.AnimationListener {
        public AnimationListenerAdapter() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
