package com.vivo.wallet.redpacket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.WalletServer;
import host.Start;

/** The welfare reminder page opens with the reminders that the server holds, and a switch turned on subscribes there. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReminderSettingJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aSwitchedOnReminderIsSubscribedAtTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();

        ActivityController<WelfareReminderSettingActivity> first = Robolectric.buildActivity(WelfareReminderSettingActivity.class).setup();
        WelfareReminderSettingActivity page = first.get();
        waitFor(() -> server.state().count("/api/subscription/aggregate_user_subscription_list") == 1);
        assertFalse(page.secondarySwitch.isChecked());
        assertNotNull("the heading's arrow", page.heading.getArrowView().getDrawable());

        page.secondarySwitch.performClick();
        waitFor(() -> server.state().count("/api/subscription/subscribeV2") == 1);
        assertEquals(1, server.state().count("/api/subscription/subscribeV2"));
        assertTrue(page.secondarySwitch.isChecked());
        first.pause().stop().destroy();
    }

    @Test
    public void aWeeklyReminderSwitchedOnIsSavedForItsWeekday() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        WalletServer server = Start.pointAtServer();
        server.reset();

        ActivityController<WelfareReminderSettingActivity> controller = Robolectric.buildActivity(WelfareReminderSettingActivity.class).setup();
        WelfareReminderSettingActivity page = controller.get();
        waitFor(() -> server.state().count("/api/subscription/aggregate_user_subscription_list") == 1);
        page.timeContent.setSummary("每周三 20:00"); // as the time picker leaves a weekly reminder on Wednesdays
        page.primarySwitch.performClick();
        waitFor(() -> server.state().count("/api/subscription/subscribeV2") == 1);
        String saved;
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.port()
                + "/api/subscription/aggregate_user_subscription_list?sceneCode=" + page.getSubscriptionParams().get("1"))
                .openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            saved = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue("Wednesday is day 4: " + saved, saved.contains("\"remindDate\":\"4\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSwitchedOnCouponReminderIsSubscribedUnderTheCouponScene() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        WalletServer server = Start.pointAtServer();
        server.reset();

        ActivityController<CouponReminderSettingActivity> controller = Robolectric.buildActivity(CouponReminderSettingActivity.class).setup();
        CouponReminderSettingActivity page = controller.get();
        waitFor(() -> server.state().count("/api/subscription/aggregate_user_subscription_list") == 1);
        assertEquals("优惠券到账提醒", page.secondaryContent.getTitleView().getText().toString());

        page.secondarySwitch.performClick();
        waitFor(() -> server.state().count("/api/subscription/subscribeV2") == 1);
        assertTrue(page.secondarySwitch.isChecked());
        controller.pause().stop().destroy();
        // the page opened again reads the coupon arrival reminder back from the server
        CouponReminderSettingActivity again = Robolectric.buildActivity(CouponReminderSettingActivity.class).setup().get();
        waitFor(() -> server.state().count("/api/subscription/aggregate_user_subscription_list") == 2);
        assertTrue(again.secondarySwitch.isChecked());
    }

    @Test
    public void aReminderTurnedOnWithNotificationsOffAsksToTurnThemOnForThisPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        ActivityController<WelfareReminderSettingActivity> controller = Robolectric.buildActivity(WelfareReminderSettingActivity.class).setup();
        WelfareReminderSettingActivity page = controller.get();
        waitFor(() -> server.state().count("/api/subscription/aggregate_user_subscription_list") == 1);
        page.secondarySwitch.performClick();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        // the message names the reminders of this page
        assertTrue(texts.toString(), texts.contains("请在系统设置中开启钱包的通知，以便收到红包提醒"));
        assertFalse(page.secondarySwitch.isChecked());
        assertEquals(0, server.state().count("/api/subscription/subscribeV2"));
        controller.pause().stop().destroy();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
