/*
 * Each step clicks a view and drains the main looper so the app's reaction runs. A screen the app
 * opens is rebuilt from the intent it recorded, and each screen's visible view tree is flattened
 * into text lines. All printing goes to the one stream opened in walk, which the helpers rely on,
 * and the backend is stopped in finally whatever fails.
 */
package com.dl.du.dd.zhu.trick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.GuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.KeyBoardTryActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.util.ConfigManager2;
import backend.BackendServer;

/**
 * The README's start (run by {@code tools/start}, not by the test run): starts the backend stand-in, launches
 * SplashActivity under Robolectric through the app's Application class (named in the manifest) and walks as a
 * first-time user from the splash to the main tabs, writing what each screen shows to the file
 * {@code trick.start.out} names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private PrintStream out;

    @Test
    public void walk() throws Exception {
        BackendServer backend = BackendServer.startLocal();
        // The path comes from the trick.start.out system property, else start-screens.txt.
        // Autoflush is on, so every printed line is in the file even if the walk fails partway.
        try (PrintStream file = new PrintStream(new FileOutputStream(System.getProperty("trick.start.out", "start-screens.txt")), true, "UTF-8")) {
            out = file;
            out.println("backend stand-in at " + backend.url() + ", application " + RuntimeEnvironment.getApplication().getClass().getName());

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("SplashActivity", splash.getWindow().getDecorView());
            // The latest dialog is taken as the terms, and the tick is tapped before agree, as a
            // user would.
            Dialog terms = ShadowDialog.getLatestDialog();
            show("privacy terms (dialog)", terms.getWindow().getDecorView());
            tap("tick the terms", terms.findViewById(R.id.voice_dialog_privacy_remind_user_iv));
            tap("agree", terms.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv));
            // A fetch that has not arrived after about two seconds is not an error, and the flag
            // is printed either way.
            settle(() -> ConfigManager2.fetched);
            out.println("config fetched from the backend: " + ConfigManager2.fetched
                    + " (keyboard try-out page open: " + ConfigManager2.isKeyBoardTryPageOpen() + ")");
            // Advances the main looper's clock by up to ten seconds, so posts delayed on it run
            // without waiting in real time.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

            GuideActivity guide = started(GuideActivity.class);
            show("GuideActivity, step 1", guide.getWindow().getDecorView());
            tap("girl", guide.findViewById(R.id.act_guide_select_girl_root));
            tap("next", guide.findViewById(R.id.act_guide_enter_tv));
            show("GuideActivity, step 2", guide.getWindow().getDecorView());
            tap("relationship state 2", guide.findViewById(R.id.love_state_item2));

            // Mirrors the config condition under which the try-out screen is expected, so the walk
            // looks for it only then.
            if (ConfigManager2.isKeyBoardTryPageOpen() && !ConfigManager2.isKeyBoardCloseChannel()) {
                KeyBoardTryActivity tryOut = started(KeyBoardTryActivity.class);
                RecyclerView chat = tryOut.findViewById(R.id.act_people_say_rlv);
                // Waits for the chat list to hold an item before printing, since an empty list
                // would print as a list of 0.
                settle(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
                show("KeyBoardTryActivity", tryOut.getWindow().getDecorView());
                tap("done", tryOut.findViewById(R.id.act_keyboard_try_over));
                Dialog done = ShadowDialog.getLatestDialog();
                show("keyboard try-out (dialog)", done.getWindow().getDecorView());
                tap("open the keyboard", done.findViewById(R.id.dialog_keyboard_try_open));
            }

            MainActivity main = started(MainActivity.class);
            ViewPager pager = main.findViewById(R.id.view_pager);
            // Each tab's fragment is looked up under the android:switcher: tag that
            // FragmentPagerAdapter assigns, so this relies on the pager using that kind of
            // adapter.
            for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
                pager.setCurrentItem(tab);
                // The condition never holds, so this always runs all 200 rounds, about two
                // seconds.
                settle(() -> false);
                Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
                show("MainActivity, tab " + tab + " (" + page.getClass().getSimpleName() + ")", page.getView());
            }
        } finally {
            backend.stop();
        }
    }

    private void tap(String what, View view) {
        out.println("-> tap " + what);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last of the given kind, created as the system would. */
    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents of other classes are discarded on the way, and if none matches, the walk
        // fails with the screen's name.
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("the app did not open " + type.getSimpleName());
        }
        out.println("-> opens " + type.getSimpleName());
        // Building with the recorded intent gives the screen the extras the app put in it.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> false);
        return screen;
    }

    /** Runs the main looper (where the backend's answers arrive) until done holds, at most about two seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void show(String title, View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        out.println("== " + title + " ==");
        for (String line : lines) {
            out.println("   | " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // An invisible or gone view is dropped with its whole subtree, since the return comes
        // before the children are walked.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            // Blank text is skipped, and a text equal to the previous line is not repeated, so two
            // neighbouring labels both reading OK print once.
            if (!text.isEmpty() && (lines.isEmpty() || !lines.get(lines.size() - 1).equals(text))) {
                lines.add(text);
            }
        } else if (view instanceof ProgressBar) {
            lines.add("[progress bar]");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            lines.add("[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        // A list adds its count line and is then walked like any group, so its laid-out rows print
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
