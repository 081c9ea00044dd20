package com.weltavia.hindinews.activity;

import com.android.volley.RequestQueue;
import com.solrevex.activity.AnalyticsManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import server.NewsServer;

/**
 * A test class that talks to the server replacement: the server runs while the class runs, and
 * each test's own requests are answered before it ends, the main looper run meanwhile, so that no
 * reply reaches the screens of the next test (the app's queue and the sign-in screens' queue).
 */
public abstract class ServedTest {

    @BeforeClass
    public static void startServer() {
        NewsServer.start(NewsServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        NewsServer.stop();
    }

    @After
    public void answerPendingRequests() throws InterruptedException {
        awaitReplies();
    }

    public static void awaitReplies() throws InterruptedException {
        RequestQueue app = WeltaViaApplication.getInstance().getRequestQueue();
        RequestQueue signIn = AnalyticsManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        AppSteps.await(() -> unanswered(app) + unanswered(signIn) == 0, "the test's requests are still unanswered");
    }

    /** The requests the queue has not finished: a filter that cancels none counts them. */
    private static int unanswered(RequestQueue queue) {
        int[] count = {0};
        queue.cancelAll(request -> ++count[0] < 0);
        return count[0];
    }
}
