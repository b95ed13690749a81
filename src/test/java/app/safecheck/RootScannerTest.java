package app.safecheck;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.vivo.safecenter.aidl.payment.PaymentResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class RootScannerTest {

    private final List<Message> posted = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copy the message, because the looper recycles the posted one once handleMessage
            // returns.
            posted.add(Message.obtain(msg));
        }
    };

    @After
    public void tearDown() {
        // Overridden system properties would otherwise carry into later tests.
        ShadowSystemProperties.reset();
    }

    private PaymentResult scan() {
        posted.clear();
        new RootScanner(RuntimeEnvironment.getApplication(), handler).run();
        // run() only posts to the handler. Idling delivers the message before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, posted.size());
        // Exactly one result per scan, so a second post would fail here.
        assertEquals(11, posted.get(0).what);
        return (PaymentResult) posted.get(0).obj;
    }

    @Test
    public void rootedDeviceIsReportedAsRiskAndOthersAsSafe() {
        ShadowSystemProperties.override("persist.sys.is_root", "1");
        PaymentResult rooted = scan();
        assertEquals(2, rooted.getSort());
        assertEquals(11, rooted.getDetailID());
        assertEquals(0, rooted.getResult());
        assertEquals(2, rooted.getRank());

        ShadowSystemProperties.override("persist.sys.is_root", "0");
        PaymentResult safe = scan();
        assertEquals(6, safe.getResult());
        assertEquals(0, safe.getRank());
    }
}
