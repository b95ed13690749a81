package com.vivo.wallet.pay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.activity.CashierPrePayActivity;
import com.vivo.wallet.pay.plugin.VivoSdkPrePayActivity;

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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * The pay result query (/pay/PayResultQueryService): after Alipay answers an app's prepay as paid, the
 * cashier asks the service once; while the server has the order unpaid, the result page has the service
 * poll it, and the paid order reaches the page once Alipay's notice has reached the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayResultQueryJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Idles the paused main looper in 50 ms steps with 20 ms wall sleeps, up to 400 rounds, then
     * fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void anAlipayPaymentIsPolledUntilTheServerHasItPaidAndThePageGetsThePaidOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the prepay page's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        // Alipay's next answer is 9000. It is set back to 6001 in the finally, so a failing
        // assertion can't leave later tests paid.
        PayTask.setNextResultForTest("9000", "");
        try {
            // bizContent is JSON escaped inside the prepay JSON: merchant order O4, amount 500,
            // paid the ALIPAY_APP way.
            String prePay = "{\"appId\":\"app1\",\"bizContent\":\"{\\\"merchantOrderNo\\\":\\\"O4\\\",\\\"totalAmount\\\":\\\"500\\\",\\\"paymentWayCode\\\":\\\"ALIPAY_APP\\\"}\",\"payWayCode\":\"ALIPAY_APP\"}";
            Intent request = new Intent(app, VivoSdkPrePayActivity.class).putExtra("prepayparam", prePay).putExtra("payType", 3)
                    .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000);
            ActivityController<VivoSdkPrePayActivity> sdk = Robolectric.buildActivity(VivoSdkPrePayActivity.class, request).setup();
            ShadowActivity sdkShadow = Shadows.shadowOf(sdk.get());
            await("the prepay page is started", () -> sdkShadow.peekNextStartedActivityForResult() != null);
            ActivityController<CashierPrePayActivity> controller = Robolectric.buildActivity(CashierPrePayActivity.class,
                    sdkShadow.getNextStartedActivityForResult().intent).setup();
            CashierPrePayActivity cashier = controller.get();

            // The process fragment appears only after the cashier has checked Alipay's answer at
            // the server, which still has the order unpaid at this point.
            await("Alipay's answer is checked at the server, which has the order unpaid yet", () ->
                    cashier.getSupportFragmentManager().findFragmentByTag("PrePayProcessFragment") != null);
            Fragment page = cashier.getSupportFragmentManager().findFragmentByTag("PrePayProcessFragment");
            // The server's trade order number comes from the fragment's arguments; it is not the
            // merchant's O4.
            String tradeOrderNo = page.getArguments().getString("tradeOrderNo");
            PayResultQueryService service = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            await("the result page polls the order", () -> service.isOrderQueried(tradeOrderNo));
            // Counted only once polling has begun, so the rise checked below comes from polls made
            // after the payment.
            int queried = server.state().count("/api/trade/result/query");

            // Only from here on does the server hold the order as paid. A later poll is what lets
            // resultState reach 1.
            server.state().paidByChannel(tradeOrderNo, "ALIPAY_APP");
            await("the page gets the paid order", () -> ReflectionHelpers.<Integer>getField(page, "resultState") == 1);
            assertTrue(server.state().count("/api/trade/result/query") > queried);
            // queryResponse holds the page's raw query JSON; its data carries payResult as the
            // string "1".
            JsonObject paid = JsonParser.parseString(ReflectionHelpers.<String>getField(page, "queryResponse")).getAsJsonObject().getAsJsonObject("data");
            assertEquals("1", paid.get("payResult").getAsString());
            assertEquals(tradeOrderNo, paid.get("tradeOrderNo").getAsString());
            assertEquals("ALIPAY_APP", paid.get("paymentWayCode").getAsString());
            controller.pause().stop().destroy();
            sdk.pause().stop().destroy();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            PayTask.setNextResultForTest("6001", "");
        }
    }
}
