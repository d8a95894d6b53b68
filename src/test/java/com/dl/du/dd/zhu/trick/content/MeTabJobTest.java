/*
 * Shared base for the me tab's tests. Before each test, setup repeats what the app does once per
 * process and fetches the config as the splash does. It waits until the config points at the test
 * backend. mainTab then opens the main screen on a tab and cancels the update offer shown on
 * start. The helpers find shown dialogs, open rows, move the main-looper clock, feed gallery picks
 * and read the object store's listing and contents.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.util.ActivityStack;
import app.core.util.CloudServiceManager;
import app.core.util.ConfigManager2;
import app.core.util.StringLookup;
import app.core.util.UpdateDialog;
import app.core.util.UserStore;

/** The me tab's jobs: the app's start past privacy consent and the splash's config fetch, then the me tab and its rows. */
public abstract class MeTabJobTest extends ContentJobTest {

    @Before
    public void fetchConfig() {
        // each test is a new process: what the app's start does once per process, and the clients it keeps
        ActivityStack.getInstance().registerLifecycle(RuntimeEnvironment.getApplication());
        // Clears the cloud service client that is kept between uses, so it is created again
        // against this test's backend.
        CloudServiceManager.getInstance().service = null;
        // Clears the stored user, so each test begins signed out.
        UserStore.reset();
        ConfigManager2.refreshConfig(true); // as the splash does
        // The config's image URL starts with the backend's address only after this fetch has
        // finished.
        await(() -> ConfigManager2.getWxQunImg().startsWith(backend.url()));
    }

    /** The main screen on a tab, once the user has put off the update it offers on start (the server has a newer version). */
    protected static MainActivity mainTab(int tab) {
        MainActivity main = mainScreen(tab);
        // Runs one second of looper time so the start's update check can put up its dialog.
        advance(1000);
        await(() -> shown(UpdateDialog.class) != null);
        // Cancelling the offer puts it off and leaves the main screen in front.
        click(shown(UpdateDialog.class).cancelText);
        return main;
    }

    /** The main screen on the me tab (its third tab). */
    protected static MainActivity meTab() {
        return mainTab(2);
    }

    /** The last dialog of a type that the app showed. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        // ShadowDialog lists dialogs in the order they were shown, so the last match wins; with no
        // match the method returns null.
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    /** Taps a row of the me tab and creates the page it starts. */
    protected static <T extends Activity> T openRow(MainActivity main, int row, Class<T> page) {
        // Drains the intents the tabs started on their own, so launched sees the page this tap
        // starts.
        while (nextStarted() != null) {
            // what the tabs opened on their own (the keyboard reminder)
        }
        click(main.findViewById(row));
        return launched(page);
    }

    /** Runs the main looper's clock forward (delayed steps: countdowns, toasts, closing after a send). */
    protected static void advance(long millis) {
        // idleFor runs every task due within the interval, in time order, and leaves the clock
        // moved forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Picks a picture for a form's slot as a user does: taps the slot (the media permission, whose hidden name reads
     * "", granted) and the gallery answers with the picture's file address.
     */
    protected static void pick(Activity form, int slot, String name, int color) throws Exception {
        // A 40 × 30 bitmap filled with one colour; PNG is lossless, so the quality value of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Grants the permission before the tap, so the slot opens the gallery instead of the
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringLookup.decode(""));
        click(form.findViewById(slot));
        // The slot starts the gallery for a result; the result sent back carries RESULT_OK and the
        // picture file's URI, as a gallery would answer.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The keys the object store holds (its bucket listing). */
    protected List<String> storedKeys() {
        // The bucket root answers with an XML listing; the regex collects the text of each Key
        // element in order.
        try (InputStream in = new URL(backend.url() + "/").openStream()) {
            Matcher keys = Pattern.compile("<Key>([^<]*)</Key>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> found = new ArrayList<>();
            while (keys.find()) {
                found.add(keys.group(1));
            }
            return found;
        } catch (Exception e) {
            // Any network or read failure becomes an AssertionError, so the test fails and keeps
            // the cause.
            throw new AssertionError(e);
        }
    }

    protected String stored(String key) {
        // PNG's first byte is not valid UTF-8 and decodes to a single replacement character, so
        // "PNG" still sits at index 1 to 3 of the string.
        return new String(backend.object(key), StandardCharsets.UTF_8);
    }

    static final int RED = Color.RED;
    static final int BLUE = Color.BLUE;
    /**
     * The me tab's settings row, which J24b opens.
     */
    static final int SETTING = R.id.voice_mime_tab_setting;
}
