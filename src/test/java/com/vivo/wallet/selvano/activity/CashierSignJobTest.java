package com.vivo.wallet.selvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.OpenAuthTask;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.json.JSONObject;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * A sign request from another app goes through the sign bridge to the sign cashier, which shows the contract ways the
 * server offers; confirming signs the chosen way there and at Alipay, the server's query shows it signed, and the bridge
 * sends the result back to the calling app.
 * Native graphics gives it a sandbox of its own, so the points SDK that the app's start sets up stays out of GalveZoTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierSignJobTest {
    /**
     * Start.keepProcessState is kept as a rule so that it wraps every test in this class.
     */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Polls for at most 200 rounds. Each round moves the paused main looper 50 ms of virtual time
     * on and sleeps 20 ms of real time so that work on other threads can post back. That is about
     * 10 s virtual and 4 s real before the assertion fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void aSignRequestFromAnotherAppIsConfirmedAndItsResultGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        // Completing the postcard checks the route string against the bridge class, so a routing
        // change fails here and not later as a missing screen.
        Postcard route = ARouter.getInstance().build("/sign/VivoSignSdkBridgeActivity");
        LogisticsCenter.completion(route);
        assertEquals(VivoSignSdkBridgeActivity.class, route.getDestination());
        List<Intent> answers = new ArrayList<>();
        BroadcastReceiver caller = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        };
        // The bridge answers the calling app on this local broadcast action. Every answer is
        // collected so the test can require exactly one.
        LocalBroadcastManager.getInstance(app).registerReceiver(caller, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));
        // bizContent is JSON carried as a string inside prepayparam, hence the double escaping.
        // The key_identity_key value is checked on the answer at the end.
        Intent request = new Intent(app, VivoSignSdkBridgeActivity.class)
                .putExtra("prepayparam", "{\"appId\":\"app1\",\"method\":\"sign\",\"version\":\"1.0\",\"bizContent\":"
                        + "\"{\\\"merchantUserId\\\":\\\"U-9\\\",\\\"productIds\\\":\\\"P1\\\",\\\"productDesc\\\":\\\"Music\\\",\\\"mchName\\\":\\\"Tunes\\\"}\"}")
                .putExtra("payType", 7)
                .putExtra("key_identity_key", "caller-1")
                .putExtra("thirdapppackagename", "com.example.shop");
        // The bridge forwards with startActivityForResult. Robolectric does not launch that
        // activity, so its intent is taken and built by hand.
        ActivityController<VivoSignSdkBridgeActivity> bridge = Robolectric.buildActivity(VivoSignSdkBridgeActivity.class, request).setup();
        ShadowActivity.IntentForResult routed = Shadows.shadowOf(bridge.get()).getNextStartedActivityForResult();
        assertEquals(CashierSignActivity.class.getName(), routed.intent.getComponent().getClassName());

        ActivityController<CashierSignActivity> controller = Robolectric.buildActivity(CashierSignActivity.class, routed.intent).setup();
        CashierSignActivity activity = controller.get();
        await("the sign screen opens", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment");
            return shown != null && shown.isVisible();
        });
        // Opening the sign screen makes exactly one gateway request.
        assertEquals(1, server.state().count("/app/gateway"));
        View screen = activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment").getView();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(screen, texts);
        // The text is checked on the joined texts because "支付宝" can be part of a longer label.
        assertTrue(texts.toString(), String.join("|", texts).contains("支付宝"));
        // the ways to sign with, and the agreement's name that the server gives
        assertTrue(texts.toString(), texts.contains("Pay with 支付宝/微信") && texts.contains("Tunes automatic deduction agreement"));
        // the page's title and its confirm button have their words
        assertTrue(texts.toString(), texts.contains("Automatic deduction") && texts.get(texts.size() - 1).equals("Agree and sign"));

        // Alipay is on the device; there the user cancels the signing first (6001): the sign page stays, unqueried
        PackageInfo alipay = new PackageInfo();
        // Registering Alipay's package with the shadow package manager lets the app find it
        // installed.
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 10;
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        // This result is consumed by the next auth, so it is set again before each tap.
        OpenAuthTask.setNextResultForTest(6001);
        View confirm = screen.findViewById(PayResourceIds.payButtonId);
        assertNotNull(confirm);
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        confirm.performClick();
        // Done only when the submit result is stored and the presenter no longer waits. Waiting on
        // a server count alone could pass before the cancel is handled.
        await("Alipay's cancel comes back", () -> ReflectionHelpers.<SelvaNoSubmitResult>getField(activity.cashierPresenter,
                "submitResult").getData() != null && !activity.cashierPresenter.isWaitingResult2());
        // The cancelled try still counts as one submit, but no query follows it.
        assertEquals(1, server.state().count("/autodeduction/sign/submit"));
        assertEquals(0, server.state().count("/autodeduction/sign/query"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CashierSelvaNoFragment").isVisible());
        assertFalse(activity.isFinishing());

        // confirmed again, Alipay signs it
        OpenAuthTask.setNextResultForTest(9000);
        // Without this reset the second tap can be dropped as a double click.
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState();
        confirm.performClick();
        // Two submits: the cancelled try and this one.
        await("the choice reaches the server", () -> server.state().count("/autodeduction/sign/submit") == 2);
        await("the signed agreement's result page shows", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CashierSignProcessFragment");
            return shown != null && shown.isVisible();
        });
        // At least one query, not exactly one, so repeated queries stay allowed.
        assertTrue(server.state().count("/autodeduction/sign/query") >= 1);
        texts.clear();
        Start.collectTexts(activity.getSupportFragmentManager().findFragmentByTag("CashierSignProcessFragment").getView(), texts);
        // the page names the agreement signed
        assertTrue(texts.toString(), texts.contains("Agreement: Tunes automatic deduction agreement"));
        // it hides the sign page beneath, Done is whole on screen, and the status check, shown only on a pending result, is gone
        View result = activity.getSupportFragmentManager().findFragmentByTag("CashierSignProcessFragment").getView();
        assertTrue(Start.hides(result, screen));
        assertTrue(Start.wholeOnScreen(result.findViewById(PayIds.confirm_button)));
        assertEquals(View.GONE, result.findViewById(PayIds.secondary_button).getVisibility());
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState();
        activity.getSupportFragmentManager().findFragmentByTag("CashierSignProcessFragment").getView()
                .findViewById(PayIds.confirm_button).performClick();
        // Done finishes the cashier with RESULT_OK and an agreementNo. That agreementNo must
        // reappear in the caller's answer.
        assertTrue(activity.isFinishing());
        ShadowActivity cashier = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, cashier.getResultCode());
        String agreementNo = cashier.getResultIntent().getStringExtra("agreementNo");
        assertNotNull(agreementNo);

        // the cashier's answer reaches the bridge, which hands it to the calling app as it closes
        Shadows.shadowOf(bridge.get()).receiveResult(routed.intent, cashier.getResultCode(), cashier.getResultIntent());
        assertTrue(bridge.get().isFinishing());
        controller.pause().stop().destroy();
        bridge.pause().stop().destroy();
        // The local broadcast is delivered only when the main looper idles. The receiver therefore
        // stays registered until after this idle().
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(caller);
        assertEquals(1, answers.size());
        Intent answer = answers.get(0);
        assertEquals("caller-1", answer.getStringExtra("key_identity_key"));
        assertEquals(agreementNo, answer.getStringExtra("agreementNo"));
        assertEquals(20000, new JSONObject(answer.getStringExtra("payResultresponse")).getInt("mPayResultCode"));
    }
}
