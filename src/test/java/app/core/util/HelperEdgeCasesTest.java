/*
 * Exercises small helpers under Robolectric: the frame animator's reverse, cancel and replay
 * paths, card stroke padding, and the device-id fallback. It also covers the rounded shape
 * drawable's corners, edges, shadow and color filter, closing a failed answer before a retry, a
 * completion source, and back navigation in a cashier web page. Each test builds its own objects.
 * The animator tests move lastFrameTime back and call doFrame themselves, so the test sets elapsed
 * time instead of real frames.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.alipay.sdk.m.web.CashierWebView;
import com.google.android.material.card.MaterialCardView;
import com.sdk.globals.payment.ui.ve.RoundRectImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPaint;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Helpers that need an Android looper, theme or system service, used as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class HelperEdgeCasesTest {

    @Test
    public void resumeBeforeAnyPlayLeavesThePlayerIdle() {
        // Resume with nothing played must not start playback.
        AudioPlayer player = new AudioPlayer();
        player.resume();
        assertEquals(false, player.isPlaying());
    }

    @Test
    public void aReversedAnimationEndsOnItsMinFrame() {
        FrameAnimator animator = new FrameAnimator();
        animator.setComposition(tenFrames());
        // A negative speed plays backward, from the last frame toward the first. After a whole
        // second, a single doFrame must clamp the frame at 0 instead of going below it.
        animator.setSpeed(-1f);
        animator.playAnimation();                        // starts on frame 10
        animator.lastFrameTime -= 1_000_000_000L;        // a second on: past frame 0
        animator.doFrame(0);
        assertEquals(0f, animator.getFrame(), 0f);
    }

    @Test
    public void aReversedPlayTellsItsStartAndKeepsItsSpeedWhenTheModeTurnsToRestart() {
        FrameAnimator animator = new FrameAnimator();
        animator.setComposition(tenFrames());
        boolean[] startedReversed = {false};
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                startedReversed[0] = isReverse;
            }
        });
        // The start callback with the reverse flag must see true for speed -1. Switching the
        // repeat mode to RESTART afterwards must leave the speed at -1.
        animator.setSpeed(-1f);
        animator.playAnimation();
        assertTrue(startedReversed[0]);
        animator.setRepeatMode(ValueAnimator.RESTART);
        assertEquals(-1f, animator.getSpeed(), 0f);
    }

    @Test
    public void aCancelledAnimationTellsItsListenersAndUpdatesAgainWhenReplayed() {
        FrameAnimator animator = new FrameAnimator();
        animator.setComposition(tenFrames());
        int[] updates = {0};
        boolean[] cancelled = {false};
        animator.addUpdateListener(animation -> updates[0]++);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }
        });
        animator.playAnimation();
        animator.cancel();
        assertTrue(cancelled[0]);
        // The counter is zeroed so only updates from the replay count, and a tenth of a second
        // must then give at least one.
        updates[0] = 0;
        animator.playAnimation();
        animator.lastFrameTime -= 100_000_000L;           // a tenth of a second on
        animator.doFrame(0);
        assertTrue(updates[0] > 0);
    }

    /**
     * A composition with no layers, assets or fonts; the animator tests need only its frame range,
     * 0 to 10.
     */
    private static Composition tenFrames() {
        Composition composition = new Composition();
        composition.init(new Rect(), 0f, 10f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap());
        return composition;
    }

    @Test
    public void settingTheStrokeWidthAgainPadsTheContentOnce() {
        // The card is given a MaterialComponents theme so it can be built. Setting width 4 twice
        // must leave the left content padding at 4, not 8.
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
        // The secure setting holds the value the helper should fall back to once the phone-state
        // read is refused.
        Settings.Secure.putString(app.getContentResolver(), "", "secure-id");
        // The wrapper answers every service name with the shadowed telephony manager, so the
        // helper meets the refused permission.
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return telephony;
            }
        };
        assertEquals("secure-id", NetworkChecker.getDeviceIdentifier(context));
    }

    @Test
    public void eachCornerAndEdgeOfAShapeTakesItsOwnTreatment() {
        // Each slot gets its own object, so assertSame can tell which slot an index reads.
        ShapeSet shape = new ShapeSet();
        shape.bottomLeftCorner = new ShapeDelegate();
        shape.bottomRightCorner = new ShapeDelegate();
        shape.topEdge = new ShapeAnimator();
        shape.rightEdge = new ShapeAnimator();
        shape.bottomEdge = new ShapeAnimator();
        shape.leftEdge = new ShapeAnimator();
        RoundedShapeDrawable drawable = new RoundedShapeDrawable(shape);
        PointF corner = new PointF();
        drawable.getCornerPosition(2, 10, 20, corner);   // corner 2 is drawn at the bottom right
        assertEquals(new PointF(10, 20), corner);
        // Corners go clockwise from the top left: 2 is bottom right and 3 bottom left, and edge 1,
        // from corner 1 to 2, is the right edge.
        assertSame(shape.bottomRightCorner, drawable.getCornerTreatment(2));
        assertSame(shape.bottomLeftCorner, drawable.getCornerTreatment(3));
        assertSame(shape.topEdge, drawable.getEdgeTreatment(0));          // edge i runs from corner i to corner i + 1
        assertSame(shape.rightEdge, drawable.getEdgeTreatment(1));
        assertSame(shape.bottomEdge, drawable.getEdgeTreatment(2));
        assertSame(shape.leftEdge, drawable.getEdgeTreatment(3));
    }

    @Test
    public void aPrototypeClones() {
        // clone must return a new object, not the receiver.
        Prototype prototype = new Prototype.NoOpPrototype();
        assertNotSame(prototype, prototype.clone());
    }

    @Test
    public void aRoundedImageOfNoSizeDrawsNothing() {
        // A view never laid out has zero size, and drawing it onto a canvas with no bitmap must
        // simply not throw.
        new RoundRectImageView(RuntimeEnvironment.getApplication()).draw(new Canvas());
    }

    @Test
    public void aShadowTurnedOffIsNoLongerDrawn() {
        RoundedShapeDrawable drawable = new RoundedShapeDrawable(new ShapeSet());
        Canvas canvas = new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The shadow radius is read from strokePaint after each draw, so draw itself has to set
        // the shadow layer and clear it once disabled.
        drawable.setShadowEnabled(true);
        drawable.draw(canvas);
        assertTrue(((ShadowPaint) Shadow.extract(drawable.strokePaint)).getShadowRadius() > 0);
        drawable.setShadowEnabled(false);
        drawable.draw(canvas);
        assertEquals(0f, ((ShadowPaint) Shadow.extract(drawable.strokePaint)).getShadowRadius(), 0f);
    }

    @Test
    public void aCallersColorFilterIsDrawnOverTheTint() {
        RoundedShapeDrawable drawable = new RoundedShapeDrawable(new ShapeSet());
        // The tint is set first, and after drawing the paint must hold the caller's filter object
        // itself.
        drawable.setTint(Color.RED);
        ColorFilter filter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        drawable.setColorFilter(filter);
        drawable.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertSame(filter, drawable.strokePaint.getColorFilter());
    }

    @Test
    public void aServerErrorAnswerIsClosedBeforeTheRetry() throws Exception {
        boolean[] closed = {false, false};
        // proceed is replaced to answer 503 on the first call and 200 on the second, each with an
        // empty body that records its close by attempt number.
        RetryInterceptor interceptor = new RetryInterceptor(new RetryPolicy(0, 0, 1)) {
            int tries = 0;

            @Override
            public Response proceed(Chain chain, Request request) {
                int attempt = tries++;
                BufferedSource source = Okio.buffer(new ForwardingSource(new Buffer()) {
                    @Override
                    public void close() throws IOException {
                        closed[attempt] = true;
                        super.close();
                    }
                });
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).message("")
                        .code(attempt == 0 ? 503 : 200).body(ResponseBody.create(null, 0, source)).build();
            }
        };
        HttpRequestTask<Object> task = new HttpRequestTask<>(null, null, null);
        // maxRetries 1 allows the single retry this needs. The 503 body must be closed before
        // retrying, and the returned 200 body left open for the caller.
        task.maxRetries = 1;
        // executeWithRetries gets a null chain, which the overridden proceed ignores.
        Response response = interceptor.executeWithRetries(null, new Request.Builder().url("http://localhost/").build(), task);
        assertEquals(200, response.code());
        assertTrue(closed[0]);
        assertFalse(closed[1]);
    }

    @Test
    public void aCompletionSourceIsCompleteOnlyOnceItsResultIsSet() {
        CompletionSource<String> source = new CompletionSource<>();
        // isComplete turns true only with setResult, and the result reads back through the
        // completion state.
        assertFalse(source.isComplete());
        source.setResult("done");
        assertTrue(source.isComplete());
        assertEquals("done", source.getCompletionState().getResult());
    }

    @Test
    public void traceSectionsOpenAndCloseOnceTracingIsOn() {
        L.enabled = true;
        // The static switch is reset in finally so later tests in the run don't inherit it, even
        // if the assertion fails.
        try {
            L.beginSection("layer");
            assertTrue(L.endSection("layer") >= 0);
        } finally {
            L.enabled = false;
        }
    }

    @Test
    public void backOnACashierPageWithHistoryGoesBack() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CashierWebView cashier = new CashierWebView(activity, new TraceSession(activity, "", ""), CashierWebView.TAG_VALUE);
        WebView page = cashier.webView.getWebView();
        shadowOf(page).setCanGoBack(true); // a second page was opened in the cashier
        // checkReady must return true and go back one page, once, leaving the activity running.
        assertTrue(cashier.checkReady());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
