package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.AppConfig;
import app.net3.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class EnvConfigManagerTest {

    /**
     * The lib and MMKV are initialised before any store read, as the application does it.
     */
    @Before
    public void initLikeTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        MmkvManager.initialize(app);
    }

    @Test
    public void testModeIsStoredAndPointsTheHostsAtTheTestGateway() {
        EnvConfigManager manager = EnvConfigManager.getInstance();
        // The manager is a singleton, so it is reset first in case an earlier test left a mode in
        // it.
        manager.resetWalletEnv();
        // No service_channel in the manifest: the environment falls back to production.
        assertEquals("OFFICIAL", manager.getWalletEnv());
        assertTrue(manager.isProductionEnv());
        assertEquals("prod", manager.getEnvName());

        manager.setTestMode(true);
        // The mode is persisted as "TEST" under vivo_wallet_env, not just held in memory.
        assertEquals("TEST", WalletStore.getString("vivo_wallet_env", "", true));
        assertTrue(manager.isTestEnv());
        // Hosts change only once applyNetworkConfig runs, so setting the mode alone leaves the old
        // URLs in place.
        manager.applyNetworkConfig();
        assertEquals("http://pay-gateway.example", ApiUrls.getWalletBaseUrl());
        assertEquals("http://pay-gateway.example", AppConfig.getDefaultHost());
        assertEquals("http://open-pay.example", AppConfig.getOpenPayHost());

        // Resetting drops test mode; the hosts go back to https after another applyNetworkConfig.
        manager.resetWalletEnv();
        assertFalse(manager.isTestEnv());
        manager.applyNetworkConfig();
        assertEquals("https://pay-gateway.example", ApiUrls.getWalletBaseUrl());
        assertEquals("https://open-pay.example", AppConfig.getOpenPayHost());
    }
}
