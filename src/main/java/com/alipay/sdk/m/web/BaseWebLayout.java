/*
 * Provides a FrameLayout base for web pages shown inside an Activity, holding that Activity and a
 * page type fixed at construction. Subclasses supply checkReady and release. The base adds helpers
 * to resume WebView timers, compare the page type with TAG_VALUE and set a cookie.
 */
package com.alipay.sdk.m.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.core.util.StringLookup;

public abstract class BaseWebLayout extends FrameLayout {
    public static final String TAG_VALUE = StringLookup.decode("OTY=");
    public Activity activity;
    public final String pageType;

    static {
        StringLookup.decode("OTU=");
    }

    public abstract boolean checkReady();

    public abstract void release();

    public BaseWebLayout(Activity activity2, String pageType2) {
        super(activity2);
        activity = activity2;
        pageType = pageType2;
    }

    /**
     * A null view does nothing, and any exception from resumeTimers is ignored.
     */
    public static void resumeTimers(WebView wv) {
        if (wv != null) {
            try {
                wv.resumeTimers();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * True only when pageType equals TAG_VALUE exactly; a null pageType gives false.
     */
    public boolean isDefaultMode() {
        String str = this.pageType;
        String str2 = TAG_VALUE;
        return str2.equals(str);
    }

    /**
     * Null or empty content sets nothing. createInstance runs before
     * CookieSyncManager.getInstance, so an instance exists when the second sync is called.
     */
    public void setCookie2(String url, String content) {
        if (!TextUtils.isEmpty(content)) {
            CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
            CookieManager.getInstance().setCookie(url, content);
            CookieSyncManager.getInstance().sync();
        }
    }
}
