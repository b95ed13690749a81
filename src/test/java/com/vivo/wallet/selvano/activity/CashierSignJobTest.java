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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * A sign request opens the sign cashier with the contract ways the server offers; confirming submits the chosen way there.
 * Native graphics gives it a sandbox of its own, so the points SDK that the app's start sets up stays out of GalveZoTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierSignJobTest {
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
    public void aSignRequestShowsTheServersPayWaysAndConfirmingSubmitsTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        Intent request = new Intent(app, CashierSignActivity.class)
                .putExtra("appId", "app1")
                .putExtra("method", "sign")
                .putExtra("version", "1.0")
                .putExtra("bizContent", "{\"merchantUserId\":\"U-9\",\"productIds\":\"P1\",\"productDesc\":\"Music\",\"mchName\":\"Tunes\"}")
                .putExtra("cashiertype", 7);
        ActivityController<CashierSignActivity> controller = Robolectric.buildActivity(CashierSignActivity.class, request).setup();
        CashierSignActivity activity = controller.get();

        await("the sign screen opens", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment");
            return shown != null && shown.isVisible();
        });
        assertEquals(1, server.state().count("/app/gateway"));
        View screen = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment").getView();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(screen, texts);
        assertTrue(texts.toString(), String.join("|", texts).contains("支付宝"));
        // the ways to sign with, and the agreement's name when the server gives none
        assertTrue(texts.toString(), texts.contains("Pay with 支付宝/微信") && texts.contains("Automatic deduction agreement"));

        // Alipay is on the device, so the chosen contract way can be signed
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 10;
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        View confirm = screen.findViewById(PayResourceIds.payButtonId);
        assertNotNull(confirm);
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        confirm.performClick();
        await("the choice reaches the server", () -> server.state().count("/autodeduction/sign/submit") == 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the submit's callbacks reach the page while it is open
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
