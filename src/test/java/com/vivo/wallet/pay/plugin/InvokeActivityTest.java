package com.vivo.wallet.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.wallet.pay.activity.CashierActivity;
import com.vivo.wallet.resources.bean.CashierParams;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.WalletServer;
import host.Start;

/** A pay request that another app hands to InvokeActivity: an order is made at the stand-in and the cashier opens on it. */
@RunWith(RobolectricTestRunner.class)
public class InvokeActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void anOpenPlatformOrderOpensTheCashierAndABadRequestAnswers40002() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // The route tables are registered before ARouter.init reads them. The pay route is added
        // only after init.
        RouteTableRegister.registerAll();
        ARouter.init(app);
        // the cashier's route, as the pay group's table (ARouter$$Group$$pay, still out of the build) holds it
        ARouter.getInstance().addRouteGroup(routes -> routes.put("/pay/CashierActivity", RouteMeta.build(RouteType.ACTIVITY,
                CashierActivity.class, "/pay/CashierActivity", "pay", null, -1, Integer.MIN_VALUE)));
        WalletServer server = Start.pointAtServer();
        // The reset gives the server a fresh state, so the trade order below is the first it
        // makes.
        server.reset();
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info

        // The order sits under "data" next to code "0", the shape of an order answer.
        String order = "{\"appId\":\"app1\",\"code\":\"0\",\"data\":{\"appId\":\"app1\",\"merchantNo\":\"M1\",\"outTradeOrderNo\":\"O1\","
                + "\"productDesc\":\"Tea\",\"currencyType\":\"CNY\",\"totalFee\":1200,\"sign\":\"s\",\"signType\":\"RSA\"}}";
        Intent request = new Intent(app, InvokeActivity.class).putExtra("prepayparam", order).putExtra("nfcPayType", 0);
        InvokeActivity activity = Robolectric.buildActivity(InvokeActivity.class, request).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent cashier = null;
        // Each round runs 50 ms of the main looper and sleeps 20 ms, up to 200 rounds.
        // getNextStartedActivity consumes what it returns, so the loop stops at the first start.
        for (int i = 0; i < 200 && cashier == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            cashier = shadow.getNextStartedActivity();
        }
        assertNotNull("the cashier opens", cashier);
        assertEquals("com.vivo.wallet.pay.activity.CashierActivity", cashier.getComponent().getClassName());
        CashierParams params = cashier.getParcelableExtra("com.vivo.wallet.ikey.CASHIER_PARAMS_KEY");
        // The amount reaches the cashier unchanged, still in fen.
        assertEquals("1200", String.valueOf(params.getAmount()));
        // The server's trade order numbers start with "T".
        assertTrue("the stand-in's trade order", params.getOrderNo().startsWith("T"));

        // Without prepayparam the screen finishes at once. It still answers RESULT_OK, so the
        // failure is only in the result's mResultCode.
        InvokeActivity bad = Robolectric.buildActivity(InvokeActivity.class,
                new Intent(app, InvokeActivity.class).putExtra("nfcPayType", 0)).setup().get();
        assertTrue(bad.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bad).getResultCode());
        JSONObject result = new JSONObject(Shadows.shadowOf(bad).getResultIntent().getStringExtra("com.vivo.wallet.ikey.result"));
        assertEquals(40002, result.getInt("mResultCode"));
    }
}
