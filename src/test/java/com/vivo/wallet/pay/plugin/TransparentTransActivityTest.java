package com.vivo.wallet.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.service.CashierPreProcessService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import backend.WalletServer;
import host.Start;

/**
 * An SDK's pre-pull: the transparent page hands the warm-up to CashierPreProcessService, only once the security status is
 * agreed; the service warms the gateway at the stand-in and stops itself once it has answered.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TransparentTransActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePrePullStartsThePreProcessServiceOnlyWithTheSecurityStatusAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        Intent prePull = new Intent(app, TransparentTransActivity.class)
                .putExtra("preProcessType", 1).putExtra("payType", 1).putExtra("isopenpay", true);

        // Without the agreed security status, the page finishes at once and starts no service,
        // even with the pre-pull extras set.
        TransparentTransActivity refused = Robolectric.buildActivity(TransparentTransActivity.class, prePull).setup().get();
        assertTrue(refused.isFinishing());
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        // The agreement is set to true here and set back to false in the finally below, so later
        // tests in the kept process start out refused again.
        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        try {
            Robolectric.buildActivity(TransparentTransActivity.class, prePull).setup();
            Intent service = Shadows.shadowOf(app).getNextStartedService();
            assertEquals(CashierPreProcessService.class.getName(), service.getComponent().getClassName());
            assertEquals(1, service.getIntExtra("preProcessType", 0));
            assertTrue(service.getBooleanExtra("isopenpay", false));

            // The gateway count is read before the service runs, so the assertion below checks for
            // exactly one more call, whatever earlier tests did.
            int warmed = server.state().count("/app/gateway");
            CashierPreProcessService warmUp = Robolectric.buildService(CashierPreProcessService.class, service).create().startCommand(0, 1).get();
            // Runs up to 200 rounds of 50 ms of looper time plus 20 ms of wall time, so the
            // service's request can come back. The loop ends early once the service has stopped
            // itself.
            for (int i = 0; i < 200 && !Shadows.shadowOf(warmUp).isStoppedBySelf(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertEquals("the gateway is warmed", warmed + 1, server.state().count("/app/gateway"));
            assertTrue(Shadows.shadowOf(warmUp).isStoppedBySelf());
        } finally {
            WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", false, true);
        }
    }
}
