/*
 * A WebView subclass that turns on JavaScript and DOM storage, installs progress and page clients,
 * and registers a JavaScript bridge whose methods record analytics events, write logs or open the
 * app settings screen. Pages are loaded through setLoadUrl, which stores the address in the static
 * currentUrl. That field is shared by every instance, and reloadCurrentUrl and the error tip's
 * retry click read it back. A host calls setLoadingViews first so that onLoadProgress can hide the
 * spinner and setErrorPage can show the network tip; without that call both leave the views alone.
 * URLs containing a decoded marker are handed to another app through an intent instead of loading
 * here.
 */
package com.dl.dd.zhu.trick.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dl.dd.zhu.lib.R;

import app.core.util.AnalyticsTracker;
import app.core.util.AppUtils;
import app.core.util.LogUtil;
import app.core.util.StringLookup;
import app.core.util.ToastHelper;

public class ActivityWebView extends WebView {
    /**
     * Hidden once progress reaches 100. Stays null until setLoadingViews is called, and
     * onLoadProgress checks for that.
     */
    public View loadingView;

    /**
     * Static, so a load in one instance replaces the address that a retry in any other instance
     * will reload.
     */
    public static String currentUrl;

    static {
        StringLookup.decode("");
        currentUrl = "";
    }

    /**
     * 在 API 21~22 上用新的配置创建 Context，再用它构造 WebView。
     */
    public static Context wrapContext(Context context) {
        // Only API 21 and 22 get a context built from a fresh Configuration; every other level
        // gets the caller's context back. It runs inside each super(...) call because the WebView
        // must be built on the wrapped context.
        if (Build.VERSION.SDK_INT >= 21/* Build.VERSION_CODES.LOLLIPOP */ &&
                Build.VERSION.SDK_INT < 23/* Build.VERSION_CODES.M */) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public ActivityWebView(Context context) {
        super(wrapContext(context));
        // init ignores its argument and installs settings, then clients, then the bridge, so all
        // are in place before any page loads.
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context),attrs);
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context),attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // 配置 WebView 设置
        configureSettings();
        setupClients();
        addJsBridge();
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour it
        // recognises.
        setBackgroundColor(Color.parseColor(StringLookup.decode("")));
    }

    public RelativeLayout loadingLayout;

    /**
     * Must be called before setErrorPage or any load, otherwise progress and errors change no
     * views.
     */
    public void setLoadingViews(RelativeLayout layout, View view) {
        loadingLayout = layout;
        loadingView = view;
    }

    public static View getLoadingView(ActivityWebView activityWebView) {
        return activityWebView.loadingView;
    }

    /**
     * Logs the URL, then returns if no layout has been set. Otherwise it hides the spinner and
     * this view and shows the network tip, which becomes a retry button. With no network, a click
     * only shows a toast and the error state stays. With a network, it hides the tip, restores
     * both views and reloads currentUrl. The layout must contain both ids, because the results of
     * findViewById are used without a null check.
     */
    public void setErrorPage(String url) {
        log(StringLookup.decode("") + url);
        // Captured so the click lambda can show the toast and read the string resource.
        Context ctx = getContext();
        if (loadingLayout == null) {
            return;
        }

        View webLoadingView = loadingLayout.findViewById(R.id.voice_webview_loading_view);
        webLoadingView.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
        ViewGroup networkBadTip = loadingLayout.findViewById(R.id.voice_network_bad_tip_ll);
        networkBadTip.setVisibility(View.VISIBLE);
        networkBadTip.setOnClickListener(v -> {
            if (!AppUtils.isNetworkAvailable()) {
                Toast.makeText(ctx, ctx.getString(R.string.voice_webview_network_text), Toast.LENGTH_SHORT).show();
                return;
            }
            v.setVisibility(View.GONE);
            webLoadingView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            retryLoad(ActivityWebView.this);
        });
    }

    public void setLoadUrl(String url) {
        // Null or empty input is stored as "", so currentUrl is never null and a later
        // reloadCurrentUrl skips it.
        url = TextUtils.isEmpty(url) ? "" : url;
        currentUrl = url;
        loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    public final void addJsBridge() {
        // Page scripts can call the annotated methods of this object under a decoded name. WebView
        // runs those calls on a background thread, not the UI thread.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void dataReport(String msg) {
                // Null or empty messages are dropped, so no blank event is recorded.
                if (!TextUtils.isEmpty(msg)) {
                    // 数据打点
                    AnalyticsTracker.recordEvent(StringLookup.decode(""), msg);
                }
            }

            @JavascriptInterface
            public void feedback() {
                LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode(""));
            }

            @JavascriptInterface
            public void goPraise() {
                LogUtil.logLongDebugTagged(StringLookup.decode(""),
                        StringLookup.decode(""));
                // Opens the app settings screen using this view's context.
                AppUtils.openAppSettings(getContext());
            }
        }, StringLookup.decode(""));
    }

    public static void log(String msg) {
        LogUtil.logTagged(StringLookup.decode("") + msg);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        WebSettings settings = getSettings();
        // JavaScript must be on for the bridge above and for page scripts to run.
        settings.setJavaScriptEnabled(true);
        //允许使用Dom存储 这样才能使用localStorage
        settings.setDomStorageEnabled(true);
        //设置内建的缩放机制
        settings.setBuiltInZoomControls(false);
        // Zoom support is turned off as well as the built-in controls, so pages cannot be pinched
        // or zoomed.
        settings.setSupportZoom(false);
    }

    public static void retryLoad(ActivityWebView activityWebView) {
        activityWebView.reloadCurrentUrl();
    }

    public final void reloadCurrentUrl() {
        // Does nothing until setLoadUrl has stored a non-empty address.
        if (!TextUtils.isEmpty(currentUrl)) {
            log(StringLookup.decode("") + currentUrl);
            loadUrl(currentUrl);
        }
    }

    public void setupClients() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes progress on so the spinner is hidden when it reaches 100.
                onLoadProgress(newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The screen height is read only for the log line below.
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                log(StringLookup.decode("")
                        + url + StringLookup.decode("")
                        + Build.VERSION.SDK_INT + StringLookup.decode("")
                        + screenHeight);
                // 匹配的链接交给系统中的其他应用打开
                if (url != null && url.contains(StringLookup.decode(""))) {
                    // Returning true stops the WebView from also loading the URL. Other URLs go to
                    // the default handler, which lets the WebView load them itself.
                    openUrl(ActivityWebView.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * @param url 启动一个Activity去处理url
     */
    public static void openUrl(ActivityWebView activityWebView, String url) {
        activityWebView.openUri(url);
    }

    /**
     * 打开URI
     *
     * @param uriStr 此String需要符合 URI 的标准格式，否则会解析失败
     */
    public final void openUri(String uriStr) {
        // The intent uses a decoded action. FLAG_ACTIVITY_NEW_TASK is added because the view's
        // context may not be an Activity. Any exception, such as an unparsable URI or no app to
        // handle it, shows a toast instead of crashing.
        try {
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(StringLookup.decode(""), uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showInfoToast(StringLookup.decode(""));
        }
    }

    public void onLoadProgress(int newProgress) {
        // Only exactly 100 hides the spinner, so partial progress leaves it showing.
        if (newProgress == 100) {
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
        }
    }

    /**
     * Tears the view down: stops loading, clears history and the cache including disk files,
     * removes child views, hides itself and then destroys itself. The view must not be used after
     * this call.
     */
    public void destroyWebView() {
        stopLoading();
        clearHistory();
        clearCache(true);
        reload();
        removeAllViews();
        setVisibility(View.GONE);
        destroy();
    }
}
