package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Helpers that need an Android looper, theme or system service, used as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class HelperEdgeCasesTest {

    @Test
    public void resumeBeforeAnyPlayLeavesThePlayerIdle() {
        AudioPlayer player = new AudioPlayer();
        player.resume();
        assertEquals(false, player.isPlaying());
    }

    @Test
    public void aReversedAnimationEndsOnItsMinFrame() {
        Composition composition = new Composition();
        composition.init(new Rect(), 0f, 10f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap());
        FrameAnimator animator = new FrameAnimator();
        animator.setComposition(composition);
        animator.setSpeed(-1f);
        animator.playAnimation();                        // starts on frame 10
        animator.lastFrameTime -= 1_000_000_000L;        // a second on: past frame 0
        animator.doFrame(0);
        assertEquals(0f, animator.getFrame(), 0f);
    }

    @Test
    public void settingTheStrokeWidthAgainPadsTheContentOnce() {
        MaterialCardView card = new MaterialCardView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        CardStrokeHelper stroke = new CardStrokeHelper(card);
        stroke.setStrokeWidth(4);
        stroke.setStrokeWidth(4);
        assertEquals(4, card.getContentPaddingLeft());
    }

    @Test
    public void aRefusedDeviceIdFallsBackToTheSecureId() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setReadPhoneStatePermission(false);      // as Android 10 and later answer an app
        Settings.Secure.putString(app.getContentResolver(), "", "secure-id");
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return telephony;
            }
        };
        assertEquals("secure-id", NetworkChecker.getDeviceIdentifier(context));
    }
}
