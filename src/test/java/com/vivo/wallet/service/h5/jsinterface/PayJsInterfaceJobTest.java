package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.event2.IntentParams;
import backend.WalletServer;
import host.PageHost;
import host.Start;

/**
 * A web page pays an order: the cashier opens on the page's order, which it pays with the password
 * (no SDK call: the cashier type comes from the order's trade type), and the result it hands back reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class PayJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Polls up to 200 rounds. Each round runs 50 ms of main-looper time and then sleeps 20 ms for
     * the worker threads. A wait gives up after about 4 s of real time, and then the assertion
     * fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thePagesOrderOpensTheCashierAndItsResultReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/shop.html");
        HtmlWebView webView = PageHost.webView(host);
        JSONObject order = new JSONObject().put("appId", "app1").put("merchantNo", "M1").put("outTradeOrderNo", "O1")
                .put("productDesc", "Tea").put("totalFee", "1280").put("currencyType", "CNY").put("signType", "RSA").put("sign", "s");
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=payForWeb&callback=onPaid&data=" + Uri.encode(order.toString()));
        // If no screen starts within about 5 s (250 rounds of 20 ms), cashier stays null, and the
        // lines below fail with a null pointer.
        Intent cashier = null;
        for (int i = 0; i < 250 && cashier == null; i++) { // the route goes on after its interceptors, on their thread
            ShadowLooper.idleMainLooper();
            cashier = shadowOf(host.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(CashierPayActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier gets the page's order unchanged, as the very JSON text the page sent.
        assertEquals(order.toString(), cashier.getStringExtra("prepayparam"));

        // the cashier opens the page's order (no SDK call) at the stand-in and the password pays it
        CashierPayActivity pay = Robolectric.buildActivity(CashierPayActivity.class, cashier).setup().get();
        await(() -> pay.findViewById(PayResourceIds.btnConfirm) != null);
        // Reset again, so this confirm tap is not taken as a repeat of the tap before it.
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState();
        pay.findViewById(PayResourceIds.btnConfirm).performClick();
        await(() -> pay.findViewById(PayResourceIds.passwordInput) != null);
        ((EditText) pay.findViewById(PayResourceIds.passwordInput)).setText("123456");
        // Exactly one submit: a second one would mean the order was paid twice.
        await(() -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("confirmed with the password", "password", server.state().lastPaymentConfirmedBy());
        // 10000 - 1280 = 8720: the starting balance less the order's totalFee of 1280.
        assertEquals("paid from the balance", 10000 - 1280, server.state().balance());

        // the cashier posts the paid order's result for the page that opened it, as CashierPayActivity does
        Intent paid = PayUtil.buildResultIntent("T-1", true, "1", "", "", "1");
        // The fromHashCode the cashier was given ties this result to the page that opened it.
        EventBus.getDefault().post(new IntentParams(paid, cashier.getStringExtra("fromHashCode")));
        // This result is meant for another page. The check below proves that T-2 never reaches
        // this one.
        EventBus.getDefault().post(new IntentParams(PayUtil.buildResultIntent("T-2", false, "0", "", "", "1"), "another page"));
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onPaid(") && answer.contains("T-1") && !answer.contains("T-2"));
        host.pause().stop().destroy();
    }
}
