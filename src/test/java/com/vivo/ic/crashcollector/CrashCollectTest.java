package com.vivo.ic.crashcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ic.crashcollector.model.CrashRecoverActivity;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.report.ReportServer;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;
import com.vivo.ic.crashcollector.utils.Identifer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class CrashCollectTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void anUncaughtCrashIsRecordedHandedOnReportedAndARepeatedOneOffersRecovery() throws Exception {
        Locale locale = Locale.getDefault();
        // The locale and the default handler are process-wide, so both are restored in finally.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // the app's home market: outside it the collector keeps its records to itself
            Locale.setDefault(Locale.CHINA);
            WalletServer server = Start.pointAtServer();
            server.reset();
            Application app = RuntimeEnvironment.getApplication();
            AtomicReference<Throwable> handedOn = new AtomicReference<>();
            // This is installed before init, so the collector takes it as the previous handler and
            // passes crashes on to it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
            CrashCollector.getInstance().init(app, true, false, new Identifer(), () -> true);

            // a crash in code outside the collector's own package, whose crashes it never counts
            RuntimeException crash = null;
            try {
                Integer.parseInt("boom in the wallet");
            } catch (NumberFormatException e) {
                crash = e;
            }
            // The collector's handler is called directly with a named thread, so no thread really
            // dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
            // recorded, then handed on to the handler that was there before
            assertSame(crash, handedOn.get());

            // the same crash again and again soon after a page opened: the recovery page is offered
            Robolectric.buildActivity(Activity.class).create();
            ExceptionData repeated = null;
            // Up to four checks; checkRecrash returns data once the same crash has repeated often
            // enough.
            for (int i = 0; i < 4 && repeated == null; i++) {
                repeated = ReCrashStrategy.checkRecrash(new ExceptionData(crash));
            }
            assertNotNull(repeated);
            assertTrue(ReCrashStrategy.startRecrashActivity(repeated, app));
            Intent recover = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(CrashRecoverActivity.class.getName(), recover.getComponent().getClassName());
            // Setting up the recovery page shows its dialog.
            Robolectric.buildActivity(CrashRecoverActivity.class, recover).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // the repeat is reported to the crash server through the report service
            Intent report = Shadows.shadowOf(app).getNextStartedService();
            assertEquals(ReportServer.class.getName(), report.getComponent().getClassName());
            // The service is created and started here, because the started intent is only
            // recorded.
            Robolectric.buildService(ReportServer.class, report).create().startCommand(0, 1);
            for (int i = 0; i < 300 && server.state().count("/collectCrash") < 1; i++) {
                Thread.sleep(50);
            }
            assertTrue(server.state().count("/collectCrash") >= 1);

            // the foreground send: the recorded crash goes to the crash server
            CrashCollector.getInstance().getSendHandler().sendEmptyMessage(1001);
            for (int i = 0; i < 300 && server.state().reportsAccepted() < 1; i++) {
                // The send runs through the main looper and a network thread, so each turn moves
                // the looper 50 ms and also sleeps 50 ms.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertTrue(server.state().reportsAccepted() >= 1);
        } finally {
            Locale.setDefault(locale);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
