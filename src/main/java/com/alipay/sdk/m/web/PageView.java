/*
 * A vertical layout with a title bar (close button, title, refresh button) above a
 * JavaScript-enabled `WebView` that fills the rest. Every `WebView` and button event is forwarded
 * to three proxies set after construction. When a proxy is missing, each handler falls back to the
 * `WebView` default or does nothing. `release` detaches and destroys the `WebView`, and every
 * later call that needs it does nothing or returns null.
 */
package com.alipay.sdk.m.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import app.core.util.TraceSession;

/**
 * One page of the cashier: a title bar (back, title, refresh) over a web view whose events go to
 * the cashier through three proxies.
 */
public class PageView extends LinearLayout {

    /**
     * Chooses whether the close and refresh buttons are visible when the page is built.
     */
    public static class PageOptions {
        public final boolean showBack;
        public final boolean showRefresh;

        public PageOptions(boolean showBack, boolean showRefresh) {
            this.showBack = showBack;
            this.showRefresh = showRefresh;
        }
    }

    public interface ChromeProxy {
        void onTitleReceived(PageView page, String title);

        boolean onJsPrompt(PageView page, String url, String message, String defaultValue, JsPromptResult result);
    }

    public interface WebClientProxy {
        boolean onLoadFailed(PageView page, String url);

        boolean onReceivedError(PageView page, int errorCode, String description, String url);

        boolean onPageFinished(PageView page, String url);

        boolean onReceivedSslError(PageView page, SslErrorHandler handler, SslError error);

        boolean shouldOverrideUrl(PageView page, String url);

        WebResourceResponse interceptRequest(WebView webView, String url);
    }

    public interface WebEventProxy {
        void onRefresh(PageView page);

        void onCloseRequested(PageView page);
    }

    public final TraceSession session;
    public final TextView title;
    public final ImageButton backButton;
    public final ImageButton refreshButton;
    public WebView webView;
    public ChromeProxy chromeProxy;
    public WebClientProxy webClientProxy;
    public WebEventProxy webEventProxy;

    public PageView(Activity activity, TraceSession session, PageOptions options) {
        super(activity);
        this.session = session;
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(activity);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // `INVISIBLE` rather than `GONE` keeps the button's space, so the title stays centred.
        backButton.setVisibility(options.showBack ? VISIBLE : INVISIBLE);
        // The button asks the proxy to close the page; it does not navigate the web history.
        backButton.setOnClickListener(v -> {
            if (webEventProxy != null) {
                webEventProxy.onCloseRequested(this);
            }
        });
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        refreshButton = new ImageButton(activity);
        refreshButton.setImageResource(android.R.drawable.ic_popup_sync);
        refreshButton.setVisibility(options.showRefresh ? VISIBLE : INVISIBLE);
        refreshButton.setOnClickListener(v -> {
            if (webEventProxy != null) {
                webEventProxy.onRefresh(this);
            }
        });
        bar.addView(backButton);
        // Width 0 with weight 1 gives the title all the bar width the two buttons leave.
        bar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(refreshButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                if (chromeProxy != null) {
                    chromeProxy.onTitleReceived(PageView.this, text);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Returning false without a proxy lets the `WebView` show its own prompt.
                return chromeProxy != null && chromeProxy.onJsPrompt(PageView.this, url, message, defaultValue, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets the `WebView` load the URL itself.
                return webClientProxy != null && webClientProxy.shouldOverrideUrl(PageView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The refresh button is hidden at every page start. This class never shows it
                // again, so callers must restore it through `getRefreshButton`.
                refreshButton.setVisibility(INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webClientProxy != null) {
                    webClientProxy.onPageFinished(PageView.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The load-failed callback runs only when the proxy returns false from
                // `onReceivedError`. Without a proxy, neither callback runs.
                if (webClientProxy != null && !webClientProxy.onReceivedError(PageView.this, errorCode, description, failingUrl)) {
                    webClientProxy.onLoadFailed(PageView.this, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error is cancelled unless a proxy returns true, in which case that proxy
                // must call `proceed` or `cancel` on the handler.
                if (webClientProxy == null || !webClientProxy.onReceivedSslError(PageView.this, handler, error)) {
                    handler.cancel();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Null lets the `WebView` fetch the resource from the network as usual.
                return webClientProxy == null ? null : webClientProxy.interceptRequest(view, request.getUrl().toString());
            }
        });
        // Height 0 with weight 1 makes the web view fill the height left under the bar.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setChromeProxy(ChromeProxy proxy) {
        chromeProxy = proxy;
    }

    public void setWebClientProxy(WebClientProxy proxy) {
        webClientProxy = proxy;
    }

    public void setWebEventProxy(WebEventProxy proxy) {
        webEventProxy = proxy;
    }

    public TextView getTitle() {
        return title;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        // Returns null after `release`.
        return webView == null ? null : webView.getUrl();
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (webView != null) {
            // Null headers fall back to the one-argument load.
            if (headers == null) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, headers);
            }
        }
    }

    /** Stops the page and frees its web view. */
    public void release() {
        // The view is removed from the layout before it is stopped and destroyed. Nulling the
        // field makes later calls to `release` and the load methods do nothing.
        if (webView != null) {
            removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
