package com.vivo.galvezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.pay.result.SecurityKeyConfig;
import backend.WalletServer;
import galvezo.core.PointManager;
import host.Start;

/**
 * The points SDK as the app's start sets it up: it loads its configs and reports actions to the server, sealed by the
 * app's cipher; a report that the busy server asks for again is sent again after the config's retry delay.
 */
@RunWith(RobolectricTestRunner.class)
public class GalveZoTest {
    @Rule public final TestRule processState = Start.keepProcessState();

    /** The client token of this app (com.vivo.pay), as VivoPayApp.onCreate sets it. */
    private static final String APP_TOKEN = "AAAAeAAAAAB88W4eAAEAAAABDmZvckNvbnN0cnVjdG9yDGNvbS52aXZvLnBheRB1d1lUeDc5ekRrWlVTRHFYCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoyLCJzZWN1cml0eU1vZGUiOjI1Mn0A";

    /**
     * Polls up to 300 x 50 ms = 15 s, idling the main looper each turn so work posted there also
     * runs.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checked once more so a condition met on the last turn still counts.
        return condition.getAsBoolean();
    }

    /** The SDK started against the stand-in, its configs loaded. */
    private static WalletServer startAtServer() throws Exception {
        WalletServer server = Start.pointAtServer();
        // Clearing the recorded requests makes the counts below start from zero.
        server.reset();
        SecurityKeyConfig.setConfig(APP_TOKEN);
        // As AppInitializer.initThirdPartySdks starts it: user's open id and token, the app's token.
        GalveZo.getInstance().init(RuntimeEnvironment.getApplication(), "open-1", "token-1", SecurityKeyConfig.config);
        // The tests start only once the configs are valid, so the first upload is the one they
        // check.
        assertTrue("configs loaded", await(() -> PointManager.getInstance().getSession().isConfigValid()));
        return server;
    }

    @Test
    public void actionReportedToServer() throws Exception {
        WalletServer server = startAtServer();
        Application app = RuntimeEnvironment.getApplication();

        GalveZo.getInstance().reportAction("wallet_open");
        assertTrue("action uploaded", await(() -> !server.state().pointUploads().isEmpty()));
        List<Map<String, String>> uploads = server.state().pointUploads();
        assertEquals(1, uploads.size());
        assertEquals("wallet_open", uploads.get(0).get("actionId"));
        assertEquals("open-1", uploads.get(0).get("openid"));
        assertEquals("token-1", uploads.get(0).get("token"));
        assertEquals(app.getPackageName(), uploads.get(0).get("pkgName"));

        // An app event fires the action whose scene it matches, and only when its condition holds.
        GalveZo.getInstance().onEvent("pay_result", Collections.singletonMap("result", "fail"));
        GalveZo.getInstance().onEvent("pay_result", Collections.singletonMap("result", "success"));
        assertTrue("event's action uploaded", await(() -> server.state().pointUploads().size() > 1));
        // The extra half second lets any further upload arrive before the count of 2 is checked.
        Thread.sleep(500);
        uploads = server.state().pointUploads();
        assertEquals(2, uploads.size());
        assertEquals("pay_done", uploads.get(1).get("actionId"));
    }

    @Test
    public void aReportTheServerAsksForAgainIsSentAgainAfterTheRetryDelay() throws Exception {
        WalletServer server = startAtServer();
        // The server refuses the first upload and asks for it again.
        server.state().refusePointUploads(1);

        GalveZo.getInstance().reportAction("wallet_open");
        // The retry waits on the app's clock, which runs as the main looper is run through the time.
        for (int i = 0; i < 100 && server.state().pointUploads().isEmpty(); i++) {
            // Each turn moves the app's clock 100 ms; 100 turns give up to 10 s of looper time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, server.state().pointUploads().size());
        // The path is hit twice, for the refused upload and the retry, but only the retry is
        // recorded as an upload.
        assertEquals(2, server.state().count("/sdk/action/upload"));
        assertEquals("wallet_open", server.state().pointUploads().get(0).get("actionId"));
    }
}
