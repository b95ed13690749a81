package com.vivo.wallet.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.service.CashierPreProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Start;

/** An SDK's pre-pull: the transparent page hands the warm-up to CashierPreProcessService, only once the security status is agreed. */
@RunWith(RobolectricTestRunner.class)
public class TransparentTransActivityTest {

    @Test
    public void thePrePullStartsThePreProcessServiceOnlyWithTheSecurityStatusAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent prePull = new Intent(app, TransparentTransActivity.class)
                .putExtra("preProcessType", 1).putExtra("payType", 1).putExtra("isopenpay", true);

        TransparentTransActivity refused = Robolectric.buildActivity(TransparentTransActivity.class, prePull).setup().get();
        assertTrue(refused.isFinishing());
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        Robolectric.buildActivity(TransparentTransActivity.class, prePull).setup();
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(CashierPreProcessService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("preProcessType", 0));
        assertTrue(service.getBooleanExtra("isopenpay", false));
    }
}
