/*
 * Shows a web page inside a container view of its own layout. start() puts a URL and an optional
 * title into an Intent. initData reads them back, closes the screen when the URL is missing, and
 * builds the web view through WebViewLoader into the layout container. Both the title-bar arrow
 * and the system back key step back through page history first and leave the screen only when
 * there is nothing left. onDestroy releases the web view. The lifecycle hooks come from
 * BaseMvpActivity, and createPresenter supplies no presenter.
 */
package com.dl.dd.zhu.trick.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.dd.zhu.trick.common.ui.view.ActivityWebView;

import app.core.util.BaseMvpActivity;
import app.core.util.BasePresenter2;
import app.core.util.StatusBarColor;
import app.core.util.StringLookup;
import app.core.util.WebViewLoader;

public class WebViewActivity extends BaseMvpActivity {

    //传递的是网页链接
    public static final String EXTRA_URL = StringLookup.decode("");
    //传递的网页标题（可选）
    public static final String EXTRA_TITLE = StringLookup.decode("");
    /**
     * Remains null until initData builds it and stays null if initData finishes early, which is
     * why every use checks for null.
     */
    public ActivityWebView wvw;

    /**
     * A null or empty URL is silently ignored. The NEW_TASK flag allows the call from a context
     * that is not an Activity.
     */
    public static void start(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent t = new Intent(context, WebViewActivity.class);
        t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        t.putExtra(EXTRA_URL, url);
        t.putExtra(EXTRA_TITLE, title);
        context.startActivity(t);
    }

    /**
     * 标题栏返回
     */
    private void onTitleBarBack(View v) {
        if (wvw != null && wvw.canGoBack()) {
            wvw.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent i = getIntent();
        // Finishing and returning here means no web view is built and wvw stays null for the later
        // callbacks.
        if (i == null) {
            finish();
            return;
        }
        final String url = i.getStringExtra(EXTRA_URL);
        String title = i.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        wvw = WebViewLoader.createWebView(this,
                (ViewGroup) findViewById(R.id.voice_web_container),
                url);
        findViewById(R.id.view_common_title_bar_iv).setOnClickListener(v -> {
            onTitleBarBack(v);
        });
        TextView titleView = findViewById(R.id.view_common_title_bar_tv);
        RelativeLayout adContainer = findViewById(R.id.voice_activity_web_ad_container);
        // The title view keeps its layout text when no title was passed.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        if (wvw != null && wvw.canGoBack()) {
            wvw.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view may never have been created if initData finished early, hence the null
        // check.
        if (wvw != null) {
            wvw.destroyWebView();
        }
    }

    @Override
    public void afterPresenterCreated() {
        StatusBarColor.setColor(this, Color.parseColor(StringLookup.decode("")));
    }

    @Override
    public void initListeners() {
        if (wvw != null) {
            // Returning true consumes every long press, so the web view's default long-press
            // handling does not run.
            wvw.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_layout_web;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }
}
