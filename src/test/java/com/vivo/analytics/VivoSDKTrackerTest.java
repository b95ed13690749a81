package com.vivo.analytics;

import static org.junit.Assert.assertEquals;

import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class VivoSDKTrackerTest {
    private static final String URL = "https://single-imd.stats.example/client/upload/reportSingleImd";
    private WalletServer server;

    @Before
    public void startServer() throws Exception {
        server = Start.pointAtServer();
        server.reset();
        // Reporting as after the user agreed: an earlier test may have left it off, as the app does before.
        VivoTracker.setGlobalConfig(new Config.Builder().setReportEnable(true).build());
    }

    private void awaitAccepted(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.state().reportsAccepted() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, server.state().reportsAccepted());
    }

    /** The rows of the app id's table in the single event database that the tracker stores in. */
    private static long storedEvents(String appId) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("SingleEventDB.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "event_" + appId);
        } finally {
            db.close();
        }
    }

    @Test
    public void anImmediateEventIsPackedAndSentToItsAppIdsAddress() throws Exception {
        VivoSDKTracker.setAppIdConfig("immediate", new AppIdConfig.Builder().setSingleImdUrl(URL).build());
        VivoDataReport.getInstance().initBySDK(RuntimeEnvironment.getApplication(), "immediate", "1");
        VivoDataReport.getInstance().onSingleImemediateEventBySDK("immediate",
                new SingleEvent("00001|033", "0", "0", Collections.singletonMap("k", "v")));
        awaitAccepted(1);
    }

    @Test
    public void eventsWaitForAnAddressAndADisabledAppIdDropsThem() throws Exception {
        VivoSDKTracker.init(RuntimeEnvironment.getApplication(), "waiting", "1");
        VivoSDKTracker.onImmediateEvent("waiting", new SingleEvent("00002|033", "0", "0", null));
        Thread.sleep(200);
        assertEquals(0, server.state().reportsAccepted());
        assertEquals(1, storedEvents("waiting"));

        // with an address the stored event goes out on the next report and leaves the table
        VivoSDKTracker.setConfig("waiting", new Config.Builder().setSingleImdUrl(URL).build());
        VivoSDKTracker.manualReport("waiting");
        awaitAccepted(1);
        Thread.sleep(100);
        assertEquals(0, storedEvents("waiting"));

        VivoSDKTracker.setConfig("waiting", new Config.Builder().setReportEnable(false).build());
        VivoSDKTracker.onImmediateEvent("waiting", new SingleEvent("00003|033", "0", "0", null));
        Thread.sleep(200);
        assertEquals(1, server.state().reportsAccepted());
    }
}
