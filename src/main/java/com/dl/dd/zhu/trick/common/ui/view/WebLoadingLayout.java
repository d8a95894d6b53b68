/*
 * A RelativeLayout that keeps its construction context so a page shown inside it can close the
 * hosting Activity. loadWebPage inflates a layout with a WebView into this view and turns on
 * JavaScript. It then registers a bridge that exposes closePage. Finally it loads one of two
 * decoded addresses, chosen by whether the given url contains a decoded marker; the url itself is
 * never loaded.
 */
package com.dl.dd.zhu.trick.common.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dl.dd.zhu.lib.R;

import app.core.util.LogUtil;
import app.core.util.StringLookup;

public class WebLoadingLayout extends RelativeLayout {
    public Context context;

    public WebLoadingLayout(Context context) {
        super(context);
        setContext(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public static Context getHostContext(WebLoadingLayout layout) {
        return layout.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadWebPage(String url) {
        // Inflating with this as the root attaches the views, so every call adds another copy of
        // the layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.voice_webview_loading, this);
        WebView webView = inflate.findViewById(R.id.voice_webview_loading_wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void closePage() {
                LogUtil.logTagged(StringLookup.decode(""));
                // The Activity is finished only when the stored context is one; otherwise the call
                // only writes a log.
                if (getHostContext(WebLoadingLayout.this) instanceof Activity) {
                    ((Activity) getHostContext(WebLoadingLayout.this)).finish();
                }
            }
        }, StringLookup.decode(""));
        // url must not be null, since contains is called on it directly.
        if (url.contains(StringLookup.decode(""))) {
            webView.loadUrl(StringLookup.decode(""));
        } else {
            webView.loadUrl(StringLookup.decode(""));
        }
    }
}
