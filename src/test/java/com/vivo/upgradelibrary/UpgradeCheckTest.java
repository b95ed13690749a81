package com.vivo.upgradelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    public void aUserCheckAsksTheUpgradeServerAndGetsTheNewerVersion() throws Exception {
        WalletServer server = Start.pointAtServer();
        server.reset();
        System.setProperty("server.newestVersion", "900");
        Application app = RuntimeEnvironment.getApplication();
        UpgrageModleHelper.getInstance().initialize(false, app, new Identifier() {
            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getVaid() {
                return "vaid-1";
            }

            @Override
            public String getGuid() {
                return "guid-1";
            }
        }, null);
        AtomicReference<AppUpdateInfo> result = new AtomicReference<>();
        UpgrageModleHelper.getInstance().doQueryProgress(
                UpgradeConfigure.getConfigure(UpgrageModleHelper.FLAG_CHECK_BY_USER), result::set, null);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        AppUpdateInfo info = result.get();
        assertNotNull("the query answers", info);
        assertTrue(info.needUpdate);
        assertEquals(900, info.vercode);
        assertEquals("1.0.900", info.vername);

        // the installed version is the newest: no update
        System.setProperty("server.newestVersion", "0");
        result.set(null);
        UpgrageModleHelper.getInstance().doQueryProgress(
                UpgradeConfigure.getConfigure(UpgrageModleHelper.FLAG_CHECK_BY_USER), result::set, null);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(result.get());
        assertFalse(result.get().needUpdate);
        System.clearProperty("server.newestVersion");
    }
}
