package com.vivo.vcode;

import static org.junit.Assert.assertEquals;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.Config;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void aModulesEventWaitsForItsDelayedReport() throws Exception {
        WalletServer server = Start.pointAtServer();
        server.reset();
        // Reporting as after the user agreed: an earlier test may have left it off, as the app does before.
        VivoTracker.setGlobalConfig(new Config.Builder().setReportEnable(true).build());
        TrackerConfig.initByComponent(RuntimeEnvironment.getApplication(), false,
                new ModuleInfo("165", "1", "1.0", "com.vivo.pay", 1));
        VivoSDKTracker.setConfig("165", new Config.Builder()
                .setSingleDelayUrl("https://single-delay.stats.example/client/upload/reportSingleDelay").build());
        Tracker.onSingleEvent(new SingleEvent("165", "00001|165", 1L, 0L, Collections.singletonMap("k", "v")));
        Thread.sleep(200);
        assertEquals(0, server.state().count("/client/upload/reportSingleDelay"));

        VivoSDKTracker.manualReport("165");
        for (int i = 0; i < 100 && server.state().count("/client/upload/reportSingleDelay") < 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.state().count("/client/upload/reportSingleDelay"));
    }
}
