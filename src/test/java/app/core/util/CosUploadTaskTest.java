/*
 * Checks that an upload task which fails while being created still reports the failure to a
 * listener set afterwards, including after the shared dispatcher has stopped and been started
 * again. Also checks that a request whose only source is a URL gets through prepare and execute.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The upload task starts as soon as it is created, and the screens attach their listener afterwards:
 * a result reached before that must still be handed to the listener once it attaches.
 */
@RunWith(RobolectricTestRunner.class)
public class CosUploadTaskTest {

    @Test
    public void failureReachedBeforeTheListenerAttachesIsDelivered() throws Exception {
        assertFailureDelivered();
    }

    @Test
    public void dispatcherStoppedAndStartedAgainStillDelivers() throws Exception {
        BaseTask2.dispatcher.postMessage(null, null, null, null, 3);
        // Spins until the dispatcher's started flag drops after the post above, then getInstance
        // brings the looper thread up again before the same failure check runs.
        while (BaseTask2.dispatcher.started) {
            Thread.sleep(10);
        }
        LooperThread.getInstance();
        assertFailureDelivered();
    }

    private void assertFailureDelivered() throws Exception {
        // A real three-byte file makes the image path valid, so the empty key is the only bad
        // input.
        File image = File.createTempFile("img", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        PayRequestService service = new PayRequestService(RuntimeEnvironment.getApplication(),
                new RequestConfig.Builder().setPath("region").build(), new SignedTokenRequest("id", "key", 60));
        // an empty object key fails the request's parameter check at once, inside createRequest
        BaseTask2 task = new RequestFactory2(service, new CacheConfig.Builder().build())
                .createRequest("", "", image.getPath(), null);

        final CountDownLatch done = new CountDownLatch(1);
        // The latch opens on whichever callback fires first. got[0] takes the client error and
        // got[1] the service result, and only the first may be filled.
        final Object[] got = new Object[2];
        task.setListener(new TaskCallback() {
            @Override
            public void onRequest(BaseTask request, ErrorCodeException clientError, HttpError serviceError) {
                got[0] = clientError;
                done.countDown();
            }

            @Override
            public void onError(BaseTask request, PayError result) {
                got[1] = result;
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNull(got[1]);
        assertEquals(ErrorCode.INVALID_PARAMETER.getCode(), ((ErrorCodeException) got[0]).errorCode);
        // The task must have moved to the ERROR state, not just reported it.
        assertEquals(AiResponse.ERROR, task.state);
    }

    @Test
    public void aRequestWhoseOnlySourceIsAnAddressPassesItsCheck() throws Exception {
        MediaRequest request = new MediaRequest("bucket", "photo.jpg");
        // No local file is set, only the URL, and execute must hand back that same URL.
        request.url = new java.net.URL("http://localhost/photo.jpg");
        request.prepare();
        assertEquals(request.url, request.execute().url);
    }
}
