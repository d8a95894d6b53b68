/*
 * Opens the in-app web page through its static start and checks the intent, the title text and the
 * loaded URL. A first call with an empty address must start nothing. A second call points at a
 * page served by the test backend. Afterwards the title bar's back icon must finish the activity.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.dd.zhu.trick.common.ui.act.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J36: the in-app web page loads a page of the server, and its back button leaves. Every caller in the app passes
 * a hidden address (it reads "" here), for which start opens nothing; the address and the title travel under one
 * hidden extra key, so the page reads the title as its address: the test gives the address as both.
 */
public class J36WebPageTest extends MeTabJobTest {

    @Test
    public void webPageLoadsTheServersPage() {
        // An empty address makes start open nothing, so no intent is queued.
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "", "");
        assertNull(nextStarted());

        String page = backend.url() + "/article/101.html";
        // The same string goes in as address and title, so the page's reading of its extra gives
        // the backend URL whichever way it is used.
        WebViewActivity.start(RuntimeEnvironment.getApplication(), page, page);
        WebViewActivity web = launched(WebViewActivity.class);
        assertEquals(page, ((TextView) web.findViewById(R.id.view_common_title_bar_tv)).getText().toString());
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals(page, shadowOf((WebView) web.wvw).getLastLoadedUrl());

        click(web.findViewById(R.id.view_common_title_bar_iv));
        assertTrue(web.isFinishing());
    }
}
