package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.wallet.raldador.bean.RaldaDorRealNameResult;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.request.RequestBuilder;
import backend.WalletServer;
import callback.NoOpResultCallback;
import host.Start;
import entry.RequestEntry;
import okhttp3.OkHttpClient;
import raldador.ApiUrls;

/**
 * A wallet POST goes through RequestBuilder, HttpManager's handlers, Retrofit and OkHttp to the backend and back; the
 * answer of a request bound to a screen that has closed is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    @Rule public final TestRule processState = Start.keepProcessState();
    private WalletServer server;
    /**
     * Static because into() is static. Only onSuccess records the thread it ran on.
     */
    private static final AtomicReference<Thread> callbackThread = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = Start.pointAtServer();
        // Starts the counts from this test, so the path count below counts only this test's
        // request.
        server.reset();
        // As the network setup registers its client: the Retrofit that HttpManager sends with.
        RequestBuilder.dispatch(new RequestEntry.Builder().setClient(new OkHttpClient()).setSecure(false).build());
    }

    /** A wallet POST of the given address, as PostRequest builds it. */
    private static RequestBuilder<RaldaDorRealNameResult> post(String url) {
        return new RequestBuilder<RaldaDorRealNameResult>(RaldaDorRealNameResult.class) {
        }.setMethod("POST").setFullUrl(url);
    }

    /**
     * Waits at most 200 rounds of 50 ms, about 10 s. Each round idles the main looper, because
     * callbacks are handed on there.
     */
    private static <T> void await(AtomicReference<T> result, AtomicReference<Throwable> error) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null && error.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static <T> NoOpResultCallback<T> into(AtomicReference<T> result, AtomicReference<Throwable> error) {
        return new NoOpResultCallback<T>() {
            @Override
            public void onSuccess(T success) {
                callbackThread.set(Thread.currentThread());
                result.set(success);
            }

            @Override
            public void onError(Throwable t) {
                error.set(t);
            }
        };
    }

    @Test
    public void aPostRequestReachesTheBackendAndItsAnswerIsParsed() throws Exception {
        AtomicReference<RaldaDorRealNameResult> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        post(ApiUrls.realNameExistUrl).setResponseCallback(into(result, error)).execute();
        await(result, error);

        assertNull(error.get());
        assertNotNull(result.get());
        assertEquals("0", result.get().getCode());
        assertTrue(result.get().getData().isHasRealName());
        assertEquals(1, server.state().count("/user_center/user/realname/auth/exist"));
        // The answer reaches the callback on the main thread, where the screens' callbacks touch their views.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void anUnknownApiEndsInTheErrorCallback() throws Exception {
        AtomicReference<RaldaDorRealNameResult> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The extra path segment is not served, so the request must end in onError.
        post(ApiUrls.realNameExistUrl + "/missing").setResponseCallback(into(result, error)).execute();
        await(result, error);

        assertNull(result.get());
        assertNotNull(error.get());
    }

    @Test
    public void theAnswerOfARequestBoundToAClosedScreenIsDropped() throws Exception {
        // setup() brings the screen to resumed, so the bind attaches to a live activity.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AtomicReference<RaldaDorRealNameResult> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        post(ApiUrls.realNameExistUrl).bindActivity(screen.get()).setResponseCallback(into(result, error)).execute();
        // The bind's headless fragment is in place; the screen closes before the main thread hands the answer on.
        screen.get().getFragmentManager().executePendingTransactions();
        screen.destroy();
        // Runs a fixed 20 rounds with no early exit, because success here means neither callback
        // ever fires.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertNull(result.get());
        // A dropped answer is not reported as an error either.
        assertNull(error.get());
    }
}
