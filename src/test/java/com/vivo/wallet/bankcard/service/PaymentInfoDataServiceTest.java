package com.vivo.wallet.bankcard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.resources.route.PaymentInfoService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.WalletServer;
import host.Start;

/** The payment info service, reached by its route /bankcard/payment_service, fetches the user's bound card counts from the stand-in and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInfoDataServiceTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        // The fetched info is kept in the manager's single instance. It is cleared so it doesn't
        // reach the next test.
        PayUserInfoManager.getInstance().setUserInfo(null);
    }

    @Test
    public void theBoundCardCountsAreFetchedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);

        AtomicBoolean fetched = new AtomicBoolean();
        PaymentInfoService service = (PaymentInfoService) ARouter.getInstance().build("/bankcard/payment_service").navigation();
        // The route resolves to this module's service class.
        assertTrue(service instanceof PaymentInfoDataService);
        service.queryPaymentInfo("PaymentInfoDataServiceTest", new PaymentInfoService.PaymentInfoCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess() {
                fetched.set(true);
            }
        }, false);
        // Polls for up to 200 rounds of 50 ms looper time, with a short real sleep for the
        // request's thread.
        for (int i = 0; i < 200 && !fetched.get(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the service reports the fetch", fetched.get());
        // The info is fetched with exactly one request.
        assertEquals(1, server.state().count("/user_center/user/info/personalinfo"));
        assertNotNull(service.getPaymentInfo());
        // Nothing was bound in this test, so the kept count is 0.
        assertEquals(0, service.getPaymentInfo().getCurrentBankNum());
    }
}
