package com.vivo.expose;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.pay.util.ExposeReportConstants;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import analytics.DataReporter;
import app.expose.facade.ExposeApi;
import app.melmera.PaySettingTracker;
import backend.WalletServer;
import host.Start;

/**
 * Exposure reporting as the app runs it: the reporter that VivoPayApp.onCreate registers
 * (ExposeReportConstants) takes a row's exposure, counted once the row leaves the screen, and sends
 * it as a trace event to the stats server's stand-in when the report delay (a minute) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposeReportJobTest {
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    private static final String TRACE_UPLOAD = "/client/upload/reportTraceImd";

    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() {
        // Both the agreement and the reporter are process-wide, so they are undone for the next
        // test.
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        ExposeItem.setReporter(null);
    }

    @Test
    public void aRowThatLeftTheScreenIsReportedToTheStatsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        // The agreement is stored first; the tracker config and the reporter are set up only after
        // it.
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        DataReporter.updateTrackerConfig();
        ExposeReportConstants.registerCallback();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExposableLinearLayout row = new ExposableLinearLayout(activity);
        ExposeAppData item = new ExposeAppData();
        item.putAnalytics("item_id", "pay_password");
        row.setExposeData(PaySettingTracker.pageModel, () -> item);
        // A fixed 200 by 100 size gives the row an area on screen that can be exposed.
        activity.setContentView(row, new ViewGroup.LayoutParams(200, 100));
        // Layout finishes before the exposure is started.
        ShadowLooper.idleMainLooper();
        ExposeApi.resetView(row); // on screen: its exposure starts
        ExposeApi.unmarkView(row); // gone: the exposure is counted
        ShadowLooper.idleMainLooper();
        assertTrue("nothing is sent before the delay", server.state().count(TRACE_UPLOAD) == 0);

        // 61 seconds is one second past the one-minute report delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The upload runs off the main thread, so this waits up to 200 x 50 ms = 10 s of real
        // time.
        for (int i = 0; i < 200 && server.state().count(TRACE_UPLOAD) < 1; i++) {
            Thread.sleep(50);
        }
        assertTrue(server.state().count(TRACE_UPLOAD) >= 1);
    }
}
