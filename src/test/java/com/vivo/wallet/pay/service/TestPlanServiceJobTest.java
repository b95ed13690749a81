package com.vivo.wallet.pay.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import backend.WalletServer;
import host.Start;

/** The gray test plan route that the cashier's entry asks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TestPlanServiceJobTest {
    /**
     * Store key for the cashier's Alipay preload switch, read below with "1" as the default when
     * it is missing.
     */
    private static final String PRELOAD = "cashier_gray_strategy_cashier_alipay_preload";

    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The cashier's entry asks the gray test plan whether to preload Alipay; the server's plan turns it off. */
    @Test
    public void theCashiersPreloadSwitchComesFromTheServersTestPlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        // The server's plan for the cashier sets enable_switch of cashier_alipay_preload to "0".
        server.state().setTestPlan("cashier", "cashier_alipay_preload", "enable_switch", "0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AliPayPreloadHelper.INSTANCE.requestPreloadSwitch(activity);
        // Waits up to 10 s of wall clock, idling the main looper, until the stored switch reads
        // "0". Because the default is "1", an empty store can't end the wait early.
        long end = System.currentTimeMillis() + 10_000;
        while (!"0".equals(WalletStore.getString(PRELOAD, "1", true)) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one batch query: asking once must send one request.
        assertEquals(1, server.state().count("/user_center/gray/test/plan/batch_query"));
        assertEquals("0", WalletStore.getString(PRELOAD, "1", true));
    }
}
