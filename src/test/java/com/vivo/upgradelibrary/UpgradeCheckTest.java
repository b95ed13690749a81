package com.vivo.upgradelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vivo.ic.BaseLib;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

/**
 * Each test runs on Robolectric's simulated Android, and the rule wraps it in the process state
 * that Start keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aUserCheckAsksTheUpgradeServerAndTheNewerVersionIsDownloaded() throws Exception {
        WalletServer server = Start.pointAtServer();
        // The server is reset first, then the property picks the newest version it offers. The
        // server reads the property on each query, since the second query below gets a different
        // answer.
        server.reset();
        System.setProperty("server.newestVersion", "1600");
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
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
        // The answer comes through a callback. The AtomicReference makes it visible to this
        // thread, and null means no answer yet.
        AtomicReference<AppUpdateInfo> result = new AtomicReference<>();
        UpgrageModleHelper.getInstance().doQueryProgress(
                UpgradeConfigure.getConfigure(UpgrageModleHelper.FLAG_CHECK_BY_USER), result::set, null);
        // This wait is bounded at 200 rounds. Each round advances the main looper's clock by 50 ms
        // and sleeps 20 ms of real time so background threads can run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        AppUpdateInfo info = result.get();
        assertNotNull("the query answers", info);
        assertTrue(info.needUpdate);
        assertEquals(1600, info.vercode);
        assertEquals("1.6.0.0", info.vername);

        // on Wi-Fi the wallet's query-and-download action fetches the newer package silently
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String apk = PathManagerHolder.pathManager.getApkFilePath(app.getPackageName());
        // Any earlier package is removed so the length check below waits for this download, not a
        // file left from before.
        new File(apk).delete();
        com.vivo.wallet.resources.utils.UpgradeManager.handleUpgradeAction(3);
        // the package file is made before its bytes are written: wait for all of them
        for (int i = 0; i < 300 && new File(apk).length() < "upgrade package of version 1600\n".length(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("upgrade package of version 1600\n",
                new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8));

        // the installed version (the manifest's 1510) is the newest: no update
        System.setProperty("server.newestVersion", "1510");
        // The first answer is cleared so the loop below waits for the second query's answer.
        result.set(null);
        UpgrageModleHelper.getInstance().doQueryProgress(
                UpgradeConfigure.getConfigure(UpgrageModleHelper.FLAG_CHECK_BY_USER), result::set, null);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(result.get());
        assertEquals("the server's answer: the latest version", 200, result.get().stat);
        assertFalse(result.get().needUpdate);
        System.clearProperty("server.newestVersion");
    }
}
