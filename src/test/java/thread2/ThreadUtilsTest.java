package thread2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void backgroundWorkLeavesTheMainThreadAndUiWorkComesBack() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The latch lets the test wait, up to 5 s, for the worker thread.
        ThreadUtils.runOnBackground(() -> {
            worker.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());

        AtomicReference<Thread> ui = new AtomicReference<>();
        ThreadUtils.runOnMainThread(() -> ui.set(Thread.currentThread()));
        // Even when called on the main thread, the work is posted and not run at once: with the
        // paused looper it waits for the idle below.
        assertNull(ui.get());
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper().getThread(), ui.get());
    }
}
