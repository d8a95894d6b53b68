/*
 * Runs SplashActivity against a local BackendServer that is started before and stopped after each
 * test, with ConfigManager2's cached config and fetched flag cleared so each test fetches afresh.
 * The consent dialog the splash shows is driven through its views. Declining finishes the splash.
 * Agreeing with the box ticked starts the app, waits for the config fetch and routes to the guide,
 * and a later signed-in run goes to the main screen without the dialog. Routing is read from the
 * shadow activity's next started intent after the main looper idles for ten seconds.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.GuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.util.AppContextHolder3;
import app.core.util.ConfigManager2;
import backend.BackendServer;

/** J1: the launcher screen through the app's start: privacy consent, the init chain, the config fetch, routing. */
@RunWith(RobolectricTestRunner.class)
public class J1SplashTest {

    /**
     * One local server per test, stopped in stopBackend.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.startLocal();
        // The second test polls the fetched flag, so it must start false.
        ConfigManager2.serverConfig = null;
        ConfigManager2.fetched = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void decliningTheTermsOnTheFirstRunLeavesTheApp() {
        // setup runs the splash to resumed; the consent dialog is then the latest dialog
        // Robolectric recorded.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Despite its id, this button declines: the splash finishes, consent stays unset and no
        // screen starts.
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(AppContextHolder3.privacyAgreed);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingStartsTheAppAndRoutesToTheGuideALaterRunSkipsTheTerms() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();

        // agreeing needs the agreement box ticked first; it starts unticked
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
        assertFalse(AppContextHolder3.privacyAgreed);
        assertTrue(consent.isShowing());

        // Ticks the agreement box; the cancel-id button then agrees and closes the dialog.
        consent.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
        assertFalse(consent.isShowing());
        assertTrue(AppContextHolder3.privacyAgreed);
        assertTrue(AppContextHolder3.started);
        // The fetch is polled by sleeping, not by idling the looper, up to 100 times at 50 ms
        // each, so five seconds at most.
        for (int i = 0; i < 100 && !ConfigManager2.fetched; i++) {
            Thread.sleep(50);
        }
        assertTrue(ConfigManager2.fetched);
        assertEquals(1, ConfigManager2.getOpenPermissionPageType());

        // Ten seconds of looper time let any delayed routing run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a later run of a signed-in user (no splash ad then) goes straight to the main screen, without the terms
        PayTestSupport.signIn("u-1");
        Application app = RuntimeEnvironment.getApplication();
        // Running init again with consent already given must keep the flag set, as a later start
        // of the app would.
        AppContextHolder3.getInstance().init(app, app);
        assertTrue(AppContextHolder3.privacyAgreed);
        // Clearing the recorded dialogs lets a null latest dialog prove that the second splash
        // showed none.
        ShadowDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutDuringTheAdDelayOpensNoNextScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.act_main_pb).getVisibility()); // waiting for the splash ad

        // Back is pressed and the activity destroyed while the progress bar shows; after ten idle
        // seconds no next screen may have started.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
