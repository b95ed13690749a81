package com.vivo.wallet.selvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayResourceIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * A sign-and-pay request from another app goes through the sign bridge's route to the sign-and-pay cashier,
 * which shows the order the server opened with the agreement; confirming submits the chosen way for that order.
 * Native graphics gives it a sandbox of its own, as CashierSignJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierSelvaNoJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void aSignAndPayRequestShowsTheServersOrderAndConfirmingSubmitsItWithTheChosenWay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Intent request = new Intent(app, VivoSignSdkBridgeActivity.class)
                .putExtra("prepayparam", "{\"appId\":\"app1\",\"method\":\"signpay\",\"version\":\"1.0\",\"bizContent\":"
                        + "\"{\\\"merchantUserId\\\":\\\"U-9\\\",\\\"merchantOrderNo\\\":\\\"M-7\\\",\\\"totalAmount\\\":\\\"1280\\\","
                        + "\\\"productIds\\\":\\\"P1\\\",\\\"productDesc\\\":\\\"Music\\\",\\\"mchName\\\":\\\"Tunes\\\"}\"}")
                .putExtra("payType", 2);
        ActivityController<VivoSignSdkBridgeActivity> bridge = Robolectric.buildActivity(VivoSignSdkBridgeActivity.class, request).setup();
        ShadowActivity.IntentForResult routed = Shadows.shadowOf(bridge.get()).getNextStartedActivityForResult();
        assertEquals(CashierSelvaNoActivity.class.getName(), routed.intent.getComponent().getClassName());

        ActivityController<CashierSelvaNoActivity> controller = Robolectric.buildActivity(CashierSelvaNoActivity.class, routed.intent).setup();
        CashierSelvaNoActivity activity = controller.get();
        await("the sign-and-pay screen opens", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment");
            return shown != null && shown.isVisible();
        });
        View screen = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment").getView();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(screen, texts);
        String shown = String.join("|", texts);
        assertTrue(shown, shown.contains("Music") && shown.contains("12.80") && shown.contains("支付宝"));
        // the confirm button carries the amount to pay
        assertTrue(shown, shown.endsWith("|Sign and pay ¥12.80"));

        // Alipay is on the device, so the chosen contract way can be signed
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 10;
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        View confirm = screen.findViewById(PayResourceIds.payButton);
        assertNotNull(confirm);
        confirm.performClick();
        await("the order's sign and pay reaches the server", () -> server.state().count("/autodeduction/payandsign/combo/submit") == 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        bridge.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPayFirstRequestOpensTheDetailPageWithTheServersOrderAndItsPayWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Intent request = new Intent(app, VivoSignSdkBridgeActivity.class)
                .putExtra("prepayparam", "{\"appId\":\"app1\",\"method\":\"signpay\",\"version\":\"1.0\",\"bizContent\":"
                        + "\"{\\\"merchantUserId\\\":\\\"U-9\\\",\\\"merchantOrderNo\\\":\\\"M-8\\\",\\\"totalAmount\\\":\\\"990\\\","
                        + "\\\"productIds\\\":\\\"P2\\\",\\\"productDesc\\\":\\\"Video\\\",\\\"mchName\\\":\\\"Films\\\"}\"}")
                .putExtra("payType", 8);
        ActivityController<VivoSignSdkBridgeActivity> bridge = Robolectric.buildActivity(VivoSignSdkBridgeActivity.class, request).setup();
        Intent routed = Shadows.shadowOf(bridge.get()).getNextStartedActivityForResult().intent;
        assertEquals(8, routed.getIntExtra("cashiertype", 0));

        ActivityController<CashierSelvaNoActivity> controller = Robolectric.buildActivity(CashierSelvaNoActivity.class, routed).setup();
        CashierSelvaNoActivity activity = controller.get();
        await("the detail page opens", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment");
            return shown != null && shown.isVisible();
        });
        List<String> texts = new ArrayList<>();
        Start.collectTexts(activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment").getView(), texts);
        String shown = String.join("|", texts);
        assertTrue(shown, shown.contains("Video") && shown.contains("9.90") && shown.contains("Pay with 支付宝/微信"));
        controller.pause().stop().destroy();
        bridge.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
