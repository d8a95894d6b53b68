/*
 * Builds a web page view from a layout, starts loading the given URL in both the web view and its
 * loading layout, and attaches the result to a parent. createWebView is the entry point, and
 * logDebug only prefixes messages and forwards them to LogUtil.
 */
package app.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dl.dd.zhu.lib.R;
import com.dl.dd.zhu.trick.common.ui.view.ActivityWebView;
import com.dl.dd.zhu.trick.common.ui.view.WebLoadingLayout;

public class WebViewLoader {

    public static void logDebug(String msg) {
        LogUtil.logTagged(StringDecoder.decode("") + msg);
    }

    public static ActivityWebView createWebView(Context context, ViewGroup root,  String url) {

        logDebug(StringDecoder.decode("") + context + StringDecoder.decode("") + url);
        // Inflated with attachToRoot set to false so the root supplies layout params; the view is
        // then added explicitly after setup.
        View contentView = LayoutInflater.from(context).inflate(R.layout.voice_webview_network_good, root, false);

        ActivityWebView activityWebView = contentView.findViewById(R.id.voice_default_wb);
        activityWebView.setLoadUrl(url);
        WebLoadingLayout voice_webview_loading_view = contentView.findViewById(R.id.voice_webview_loading_view);
        voice_webview_loading_view.loadWebPage(url);

        activityWebView.setLoadingViews((RelativeLayout) contentView.findViewById(R.id.voice_webview_root_rl), contentView.findViewById(R.id.voice_webview_loading_view));
        root.addView(contentView);
        //断网显示网页出错
        if (!AppUtils.isNetworkAvailable()) {
            activityWebView.setErrorPage(StringDecoder.decode(""));
        }
        return activityWebView;
    }
}
