/*
 * Gives each job test its own backend from PayTestSupport.start before it runs, and clears the
 * static sign-in and floating bubble afterwards so they cannot carry over into the next test's
 * application. Subclasses that override startBackend reset their own statics first and then call
 * it.
 */
package com.dl.du.dd.zhu.trick;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.AiChatClient;
import app.core.util.FloatWindowManager;
import app.core.util.UserStore;
import backend.BackendServer;

/** A job test against the backend stand-in, as a new app start (PayTestSupport.start). */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendJobTest {
    /**
     * Set in startBackend; a test may stop it itself to make the server unreachable.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        AiChatClient.accessToken = null; // a new process: no AI token of an earlier test's backend
        backend = PayTestSupport.start();
    }

    @After
    public void stopBackend() {
        UserStore.reset(); // the sign-in is static: it would outlive this test's application
        FloatWindowManager.getInstance().hideFloatWindow(); // so is the bubble
        backend.stop();
    }
}
