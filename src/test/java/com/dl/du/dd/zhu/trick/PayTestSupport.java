/*
 * Test helpers shared by the payment and login tests, falling into three groups. The first starts
 * a fresh app: it resets static state left by earlier tests and runs the post-consent init against
 * a newly started local BackendServer. The second drives the main looper and turns queued start
 * intents into live activities. The third reads and writes the backend's data directly, over HTTP
 * or from its config resource. start must run before the others so that they act on that app and
 * backend.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.util.ApiUrls;
import app.core.util.AppContextHolder3;
import app.core.util.JsonUtils;
import app.core.util.LoadingDialogManager;
import app.core.util.PayloadCodec;
import app.core.util.ServerConfigRepository;
import app.core.util.StringCodec2;
import app.core.util.UserStore;
import app.core.util.WxLoginPresenter;
import backend.BackendServer;

/** Shared steps of the payment and login job tests: the app's start past privacy consent, the backend, waiting. */
final class PayTestSupport {
    private PayTestSupport() {
    }

    /** Starts the backend stand-in and the app's init chain as the splash runs it once privacy is agreed. */
    static BackendServer start() throws Exception {
        // The backend is brought up first, so it is already listening when the init chain runs.
        BackendServer backend = BackendServer.startLocal();
        // a new app start: these are static and outlive the last test's app
        AppContextHolder3.started = false;
        // Reflection zeroes the private static lastFetchTime (setLong with a null target works
        // only on a static field), clearing the timestamp left by an earlier test.
        Field lastFetch = ServerConfigRepository.class.getDeclaredField("lastFetchTime");
        lastFetch.setAccessible(true);
        lastFetch.setLong(null, 0L);
        // Drops the dialog reference the manager kept from an earlier test's activity.
        LoadingDialogManager.getInstance().dialog = null;
        AppContextHolder3.getInstance().initAfterAgree();
        // Runs after initAfterAgree, so any user the init chain stored is cleared as well.
        UserStore.reset();
        return backend;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    static void waitFor(BooleanSupplier condition) {
        // Each of at most 500 rounds idles the looper, checks the condition, then sleeps 10 ms.
        // The sleep gives background network threads time to post their answers, so a condition
        // that never holds fails after about five seconds or more.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on; every later sleep then
                // throws at once, so the remaining rounds run without pausing.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** Lets the given time pass on the main looper (delayed posts such as the loading dialog's run). */
    static void idleFor(long millis) {
        // Advances the looper's clock by the given time and runs tasks that fall due within it,
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A signed-in user, stored as every login path stores one (no VIP). */
    static void signIn(String uid) {
        // A default VipInfo carries no VIP.
        WxLoginPresenter.saveUserVip(uid, new UserInfo.VipInfo(), "");
    }

    /** The Alipay app is present (the billing itself is the stand-in in stubs/). */
    static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Only the package name is registered with the shadow package manager, which is enough for
        // an is-installed check.
        shadowOf(app().getPackageManager()).installPackage(alipay);
    }

    /** The activity the app started last, created and resumed. */
    static <T extends Activity> T launchStarted(Class<T> type) {
        // Each getNextStartedActivity call removes the intent it returns, so intents for screens
        // started before the wanted one are thrown away and lost to later calls.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        // If the queue runs out before a match, the test fails and names the missing screen.
        assertNotNull("not started: " + type.getSimpleName(), intent);
        // setup runs create, start, post-create, resume and visible, with the queued intent as the
        // activity's intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An object the app stored in the backend's object store, decoded as the app reads it back ("" if absent). */
    static String storedText(BackendServer backend, String key) {
        byte[] stored = backend.object(key);
        // The stored bytes are read as UTF-8 and passed through PayloadCodec.decodePayload; a
        // missing key returns an empty string without decoding.
        return stored == null ? "" : PayloadCodec.decodePayload(new String(stored, StandardCharsets.UTF_8));
    }

    /** An account record in the object store as the app writes one at registration (no VIP). */
    static void storeVipRecord(BackendServer backend, String uid, String password) throws Exception {
        UserInfo.VipInfo record = new UserInfo.VipInfo();
        record.setVipPwd(password);
        // VIP_INFO_URL formatted with the uid gives the record's path under the backend's base
        // URL.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/" + String.format(ApiUrls.VIP_INFO_URL, uid)).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // The body is the record's JSON passed through StringCodec2.encodeIfNotEmpty and written
        // as UTF-8. getResponseCode sends the request, and any answer other than 200 fails the
        // test.
        c.getOutputStream().write(StringCodec2.encodeIfNotEmpty(JsonUtils.toJson(record)).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** The prices the backend stand-in serves (its data file). */
    static PriceConfig servedPrices() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                PayTestSupport.class.getClassLoader().getResourceAsStream("backend/config.json"), StandardCharsets.UTF_8)) {
            JsonObject config = JsonParser.parseReader(in).getAsJsonObject();
            // Only server_config.price_config is mapped onto PriceConfig; the rest of the file is
            // ignored.
            return new Gson().fromJson(config.getAsJsonObject("server_config").get("price_config"), PriceConfig.class);
        }
    }

    /** The payment server's status answer for an order (a test's own look at the backend). */
    static String orderState(BackendServer backend, String orderNo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/pay/order/" + orderNo + "/status").openConnection();
        // The request carries BackendServer.EXPECT_HEADER with the value "String", and the reply
        // is parsed as a JSON object whose state field is returned.
        c.setRequestProperty(BackendServer.EXPECT_HEADER, "String");
        assertEquals(200, c.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject status = JsonParser.parseReader(in).getAsJsonObject();
            return status.get("state").getAsString();
        }
    }
}
