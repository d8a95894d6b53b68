/*
 * Sends one screen to the background and back twice: first briefly, then after moving the
 * last-active time 31 seconds earlier. Each time it looks for an ad screen among the started
 * intents. Only the long absence may start the ad screen, which then finishes on its own because
 * no ad is served, leaving the original screen open. A second test signs in first and expects no
 * ad even after a long absence.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dl.du.dd.zhu.trick.main.ad.AdActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.util.ActivityTracker;
import app.core.util.AppStartupTracker;
import app.core.util.PreferenceStore2;
import app.core.util.StringLookup;

/** J42: back after more than 30 s in the background, the app asks the ad stand-in, which has no ad, and goes on; a short absence or a signed-in user asks nothing. */
public class J42HotStartAdTest extends BackendJobTest {
    @Override
    public void startBackend() throws Exception {
        // a new process: the once-per-process start hooks the foreground tracker onto this test's application
        ActivityTracker.instance = null;
        // Setting the last-active time to now makes the first absence start from this moment
        // rather than from a value left by an earlier test.
        AppStartupTracker.lastActiveTime = System.currentTimeMillis();
        super.startBackend();
    }

    @Test
    public void longAbsenceAsksForAnAdAndCarriesOn() {
        // the splash's ad step writes false here, but its first-run step then writes true to the same "" slot,
        // which keeps the hot-start ad from being asked for; the test writes false itself
        PreferenceStore2.putBoolean(StringLookup.decode(""), false);
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Runs pending main-thread work so the screen is fully up before it is sent to the
        // background.
        ShadowLooper.idleMainLooper();

        toBackground(screen);
        screen.start().resume();
        // No time was moved, so this absence lasts only the 600 ms idled in toBackground.
        assertNull("a short absence shows no ad", nextStarted(AdActivity.class));

        toBackground(screen);
        // Moving the last-active time 31,000 ms back makes this absence 31 s plus the 600 ms idle,
        // which is over the 30 s limit.
        AppStartupTracker.lastActiveTime -= 31_000;
        screen.start().resume();
        Intent adIntent = nextStarted(AdActivity.class);
        assertNotNull("a long absence asks for an ad", adIntent);
        // Builds the ad screen from the exact intent that was started, so it receives the same
        // extras the app sent.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        assertTrue("no ad: the ad screen closes", ad.isFinishing());
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void aSignedInUserGetsNoAdOnReturn() {
        PreferenceStore2.putBoolean(StringLookup.decode(""), false);
        PayTestSupport.signIn("u42");
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        toBackground(screen);
        AppStartupTracker.lastActiveTime -= 31_000;
        screen.start().resume();
        assertNull(nextStarted(AdActivity.class));
    }

    private static void toBackground(ActivityController<?> screen) {
        screen.pause().stop();
        // The 600 ms idle lets the posted background callbacks run before the screen is brought
        // back.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Drains the queue up to the first match. Intents started before the match are discarded,
        // and a miss empties the whole queue.
        while ((intent = shadowOf(PayTestSupport.app()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
