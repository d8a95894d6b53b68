package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.globals.payment.bean.ServerTimeDataBean;
import com.sdk.globals.payment.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The app's own clients get their data from the backend stand-in, through the base-address setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.startLocal();
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void paymentServerAnswersAMissingVipRecordWith404AndTellsTheTime() {
        // A 404 still reaches onSuccess, with null data. status holds the code the callback sees,
        // and await watches it.
        AtomicReference<Integer> status = new AtomicReference<>();
        AtomicBoolean empty = new AtomicBoolean();
        NetworkClient.getInstance().sendRequestCached(String.format(ApiUrls.VIP_INFO_URL, "nobody"), null,
                new RequestCallback<UserInfo.VipInfo>() {
                    @Override
                    public void onSuccess(UserInfo.VipInfo data) {
                        empty.set(data == null);
                        status.set(getCode());
                    }
                }, UserInfo.VipInfo.class, true);
        await(status);
        assertEquals(404, (int) status.get());
        assertTrue(empty.get());

        AtomicReference<ServerTimeDataBean> time = new AtomicReference<>();
        NetworkClient.getInstance().sendRequest("", null, new RequestCallback<ServerTimeDataBean>() {
            @Override
            public void onSuccess(ServerTimeDataBean data) {
                time.set(data);
            }
        }, ServerTimeDataBean.class);
        await(time);
        // The server time may differ from the local clock by under 60_000 ms, so 30 seconds off
        // passes and two minutes off fails.
        assertTrue(Math.abs(time.get().getData().getCurrentTime() - Instant.now().toEpochMilli()) < 60_000);
    }

    @Test
    public void serverTimeSyncTellsItsCallbackWhatTheServerAnswered() {
        AtomicReference<ServerTimeDataBean> time = new AtomicReference<>();
        // syncServerTime is handed only the callback, and its answer is checked with the same
        // one-minute tolerance.
        ServerTimeSync.syncServerTime(new RequestCallback<ServerTimeDataBean>() {
            @Override
            public void onSuccess(ServerTimeDataBean data) {
                time.set(data);
            }
        });
        await(time);
        assertTrue(Math.abs(time.get().getData().getCurrentTime() - Instant.now().toEpochMilli()) < 60_000);
    }

    /**
     * Runs at most 200 rounds of idling the main looper and sleeping 25 ms, about five seconds,
     * then fails with the message if nothing arrived.
     */
    private static void await(AtomicReference<?> result) {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer from the backend stand-in", result.get());
    }
}
