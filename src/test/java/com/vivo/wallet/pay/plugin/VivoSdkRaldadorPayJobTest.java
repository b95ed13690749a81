package com.vivo.wallet.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.passport.PassportAccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;
import com.vivo.wallet.raldador.activity.RaldaDorRechargeActivity;

import org.json.JSONObject;
import org.junit.After;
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

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/** An app's raldador recharge through the old pay SDK's screen: the recharge page opens for it, and the paid recharge is answered to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class VivoSdkRaldadorPayJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * The test signs in below, so it signs out here; otherwise the next test would start with this
     * login state.
     */
    @After
    public void signOut() {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    /**
     * Advances the paused main looper 50 ms at a time and sleeps 20 ms of wall time, so work off
     * the main thread can finish. It gives up after 400 rounds (20 s of looper time, at least 8 s
     * of wall time) and then fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void anAppsRechargeOpensTheRechargePageAndItsPaidOrderIsAnsweredToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the proxy property sends the https requests to the server booted below, not to
        // a proxy an earlier test left set.
        System.clearProperty("https.proxyHost");
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the recharge page's and the cashier's routes ask for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        List<Intent> answers = new ArrayList<>();
        // Collects every task-finish broadcast. The test expects exactly one, and checks only
        // after the pages are destroyed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));

        Intent request = new Intent(app, VivoSdkRaldadorPayActivity.class).putExtra("prepayparam", "{\"mAppId\":\"game1\"}")
                .putExtra("payType", 5).putExtra("thirdapppackagename", "com.example.game").putExtra("sdkversion", 2000)
                .putExtra("key_identity_key", "K5");
        ActivityController<VivoSdkRaldadorPayActivity> sdk = Robolectric.buildActivity(VivoSdkRaldadorPayActivity.class, request).setup();
        await("the recharge page is started", () -> Shadows.shadowOf(sdk.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult recharge = Shadows.shadowOf(sdk.get()).getNextStartedActivityForResult();
        // The SDK page starts the recharge page for a result under request code 100.
        assertEquals(100, recharge.requestCode);
        assertEquals(RaldaDorRechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals("game1", recharge.intent.getStringExtra("argsKeyAppId"));

        // the user recharges the first offer, and Alipay pays its order at the cashier
        ActivityController<RaldaDorRechargeActivity> controller = Robolectric.buildActivity(RaldaDorRechargeActivity.class, recharge.intent).setup();
        RaldaDorRechargeActivity page = controller.get();
        RecyclerView products = page.findViewById(PayResourceIds.product_recycler);
        await("the server's offers are shown", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0
                && products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.raldadorInputView).performClick();
        ((WalletCheckBox) page.findViewById(PayResourceIds.agreement_check_box)).setChecked(true);
        page.findViewById(PayResourceIds.recharge_button).performClick();
        ShadowActivity shadow = Shadows.shadowOf(page);
        await("the recharge order goes to the cashier", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadow.getNextStartedActivityForResult();
        PrePayRequestInfo order = new Gson().fromJson(cashier.intent.getStringExtra("prepayparam"), PrePayRequestInfo.class);
        // The trade order number sits inside bizContent, which is a JSON string nested in the
        // prepay JSON, so it is parsed twice.
        String tradeOrderNo = JsonParser.parseString(order.getBizContent()).getAsJsonObject().get("tradeOrderNo").getAsString();
        // The order is marked paid at the server before the cashier's answer arrives, so the
        // page's query after it finds the order paid.
        server.state().paidByChannel(tradeOrderNo, "ALIPAY_APP");
        // The answer a cashier gives once payment is done: result 1 together with the order
        // number.
        shadow.receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("result", 1).putExtra("tradeOrderNo", tradeOrderNo));
        await("the success page shows", () -> page.findViewById(PayResourceIds.buttonId) != null
                && page.findViewById(PayResourceIds.buttonId).isShown());
        // the user leaves the success page: on a phone its back press ends in the page's finish, which
        // Robolectric's own back press passes over (it only marks the page finished)
        page.finish();

        // Hands the recharge page's own result code and intent back to the SDK page, which must
        // then finish.
        Shadows.shadowOf(sdk.get()).receiveResult(recharge.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(sdk.get().isFinishing());
        sdk.pause().stop().destroy();
        controller.pause().stop().destroy();
        // The answer to the app is checked only after both pages are destroyed and the looper has
        // run dry.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // The app gets pay result code 20000 for the paid recharge. The caller's identity key and
        // pay type come back unchanged from the request.
        assertEquals(20000, new JSONObject(answers.get(0).getStringExtra("payResultresponse")).getInt("mPayResultCode"));
        assertEquals(tradeOrderNo, answers.get(0).getStringExtra("intradeno"));
        assertEquals("K5", answers.get(0).getStringExtra("key_identity_key"));
        assertEquals(5, answers.get(0).getIntExtra("payType", 0));
    }
}
