package com.vivo.wallet.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayRemoteServiceCallback;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.activity.CashierPrePayActivity;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.service.DirectNativePayServiceImpl;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.widget.hover.app.HoverActivitiesTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/** Another app's pay request through the pay SDK's screens: its order reaches the cashier, and the cashier's answer goes back to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdkPayJobTest {
    private static final String ORDER = "{\"appId\":\"app1\",\"mchId\":\"M1\",\"outTradeOrderNo\":\"O1\",\"productDesc\":\"Tea\","
            + "\"totalFee\":\"1200\",\"amount\":\"1200\",\"currencyType\":\"CNY\",\"signType\":\"RSA\",\"signData\":\"s\",\"packageName\":\"com.example.shop\"}";

    @Rule
    public final TestRule processState = Start.keepProcessState();
    /** What the SDK's service hears back: the results broadcast to the calling app's task. */
    private final List<Intent> answers = new ArrayList<>();
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        // the pay group's routes, as its table (ARouter$$Group$$pay, still out of the build) holds them
        ARouter.getInstance().addRouteGroup(routes -> {
            routes.put("/pay/CashierPayActivity", RouteMeta.build(RouteType.ACTIVITY, CashierPayActivity.class, "/pay/CashierPayActivity", "pay", null, -1, Integer.MIN_VALUE));
            routes.put("/pay/CashierPrePayActivity", RouteMeta.build(RouteType.ACTIVITY, CashierPrePayActivity.class, "/pay/CashierPrePayActivity", "pay", null, -1, Integer.MIN_VALUE));
            routes.put("/pay/DirectNativePayService", RouteMeta.build(RouteType.PROVIDER, DirectNativePayServiceImpl.class, "/pay/DirectNativePayService", "pay", null, -1, Integer.MIN_VALUE));
        });
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));
    }

    private static ShadowActivity.IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(activity.getClass().getSimpleName() + " starts the next screen", started);
        return started;
    }

    private int answeredCode() throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return new JSONObject(answers.get(0).getStringExtra("payResultresponse")).getInt("mPayResultCode");
    }

    @Test
    public void anAppsOrderReachesTheCashierAndItsPaymentIsAnsweredToTheApp() throws Exception {
        // the app binds the SDK's service and registers the callback that waits for its request "K1"
        ServiceController<VivoPaySDKService> service = Robolectric.buildService(VivoPaySDKService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, VivoPaySDKService.class));
        List<String> heard = new ArrayList<>();
        // the app's end of the callback, as its own copy of the interface answers the service
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
                if (code == 2) {
                    heard.add(data.readString());
                }
                reply.writeNoException();
                if (code == 4) {
                    reply.writeString("K1");
                }
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.vivo.wallet.pay.IVivoPay");
        data.writeStrongBinder(callback);
        assertTrue(binder.transact(3, data, reply, 0));
        assertEquals(1, VivoPaySDKService.callbackCount.get());
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info

        Intent request = new Intent(app, VivoPaySdkBridgeActivity.class).putExtra("prepayparam", ORDER)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K1");
        ActivityController<VivoPaySdkBridgeActivity> bridge = Robolectric.buildActivity(VivoPaySdkBridgeActivity.class, request).setup();
        ShadowActivity.IntentForResult cashier = awaitStarted(bridge.get());
        assertEquals(CashierPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        OpenPlatformResponse order = new Gson().fromJson(cashier.intent.getStringExtra("openpayresult"), OpenPlatformResponse.class);
        assertEquals("the stand-in's order of 1200", "1200", order.getTradeAmount());

        PayResponse paid = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"tradeOrderNo\":\"" + order.getTradeOrderNo() + "\",\"payResult\":\"1\"}}", PayResponse.class);
        Shadows.shadowOf(bridge.get()).receiveResult(cashier.intent, Activity.RESULT_OK, PayUtil.buildSdkResultIntent(0, paid));
        assertTrue(bridge.get().isFinishing());
        bridge.destroy();
        assertEquals(20000, answeredCode());
        assertEquals(order.getTradeOrderNo(), answers.get(0).getStringExtra("intradeno"));
        assertEquals("K1", answers.get(0).getStringExtra("key_identity_key"));
        assertEquals("the service hands the result to the app's callback", 20000, new JSONObject(heard.get(0)).getInt("mPayResultCode"));
        service.destroy();
    }

    @Test
    public void aCallbackBuiltOnTheInterfacesStubIsFoundByItsStatusTextAndHearsTheResult() throws Exception {
        ServiceController<VivoPaySDKService> service = Robolectric.buildService(VivoPaySDKService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, VivoPaySDKService.class));
        List<String> heard = new ArrayList<>();
        PayRemoteServiceCallback.Stub callback = new PayRemoteServiceCallback.Stub() {
            @Override
            public void onPayMessage(String message) {
                heard.add(message);
            }

            @Override
            public String getStatusText() {
                return "K5";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.vivo.wallet.pay.IVivoPay");
        data.writeStrongBinder(callback);
        assertTrue(binder.transact(3, data, reply, 0));
        assertSame("a stub in this process is taken as it is, not behind a proxy", callback, PayRemoteServiceCallback.Stub.asInterface(callback));

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.vivo.wallet.pay.plugin.bc.taskfinish")
                .putExtra("key_identity_key", "K5").putExtra("payResultresponse", "{\"mPayResultCode\":20000}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"mPayResultCode\":20000}]", heard.toString());
        assertEquals("the answered callback is let go", 0, VivoPaySDKService.callbackCount.get());
        service.destroy();
    }

    @Test
    public void aSignedInUserWhoAgreesToTheSecurityNoticeReachesTheCashierAndTheAppGetsTheResult() throws Exception {
        Start.signIn(app);
        try {
            Intent request = new Intent(app, SdkPreActivityForLoginCheck.class).putExtra("prepayparam", ORDER)
                    .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K2");
            ActivityController<SdkPreActivityForLoginCheck> pre = Robolectric.buildActivity(SdkPreActivityForLoginCheck.class, request).setup();
            ((VAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowActivity.IntentForResult cashier = awaitStarted(pre.get());
            assertEquals(CashierPayActivity.class.getName(), cashier.intent.getComponent().getClassName());

            OpenPlatformResponse order = new Gson().fromJson(cashier.intent.getStringExtra("openpayresult"), OpenPlatformResponse.class);
            PayResponse paid = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"tradeOrderNo\":\"" + order.getTradeOrderNo() + "\",\"payResult\":\"1\"}}", PayResponse.class);
            Shadows.shadowOf(pre.get()).receiveResult(cashier.intent, Activity.RESULT_OK, PayUtil.buildSdkResultIntent(0, paid));
            assertTrue(pre.get().isFinishing());
            pre.pause().stop().destroy();
            assertEquals(20000, answeredCode());
            assertEquals("K2", answers.get(0).getStringExtra("key_identity_key"));
        } finally {
            WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", false, true);
            PassportAccountManager.getInstance().signOut();
            WalletAccountUtils.refreshLoginState();
            System.clearProperty("passport.account");
        }
    }

    @Test
    @Config(shadows = HoverActivitiesTest.Tablet.class)
    public void anOrderWithNoWayATabletCanPayWithEndsTheAppsPayWithTheDefaultFailure() throws Exception {
        // the stand-in's order offers the wallet pay way and the wallet coins, which the cashier drops on a tablet
        Start.signInToWallet(app);
        Intent request = new Intent(app, SdkPreActivityForLoginCheck.class).putExtra("prepayparam", ORDER)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K3");
        ActivityController<SdkPreActivityForLoginCheck> bridge = Robolectric.buildActivity(SdkPreActivityForLoginCheck.class, request).setup();
        for (int i = 0; i < 200 && !bridge.get().isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the bridge ends the pay", bridge.get().isFinishing());
        assertNull("no cashier opens", Shadows.shadowOf(bridge.get()).getNextStartedActivityForResult());
        bridge.pause().stop().destroy();
        assertEquals(20003, answeredCode());
        JSONObject answer = new JSONObject(answers.get(0).getStringExtra("payResultresponse"));
        assertEquals("Pay failed", answer.getString("mPayResultInfo"));
        assertEquals("No pay ways available", answer.getJSONObject("mServerErrorInfo").getString("mErrorMessage"));
    }

    @Test
    public void aRequestPastTheConnectionLimitIsAnsweredWithTheLimitCode() throws Exception {
        Start.signInToWallet(app);
        VivoPaySDKService.callbackCount.set(21); // more apps wait on the service than it serves
        try {
            Intent request = new Intent(app, SdkPreActivityForLoginCheck.class).putExtra("prepayparam", ORDER)
                    .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K4");
            ActivityController<SdkPreActivityForLoginCheck> bridge = Robolectric.buildActivity(SdkPreActivityForLoginCheck.class, request).setup();
            assertTrue(bridge.get().isFinishing());
            bridge.pause().stop().destroy();
            assertEquals(20004, answeredCode());
            assertEquals("K4", answers.get(0).getStringExtra("key_identity_key"));
        } finally {
            VivoPaySDKService.callbackCount.set(0);
        }
    }

    @Test
    public void anAlipayPrePayThatTheChannelLeavesUnpaidIsAnsweredAsFailed() throws Exception {
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        String prePay = "{\"appId\":\"app1\",\"bizContent\":\"{\\\"merchantOrderNo\\\":\\\"O3\\\",\\\"totalAmount\\\":\\\"500\\\"}\",\"payWayCode\":\"ALIPAY\"}";
        Intent request = new Intent(app, VivoSdkPrePayActivity.class).putExtra("prepayparam", prePay).putExtra("payType", 3)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000);
        ActivityController<VivoSdkPrePayActivity> sdk = Robolectric.buildActivity(VivoSdkPrePayActivity.class, request).setup();
        ShadowActivity.IntentForResult prePayPage = awaitStarted(sdk.get());
        assertEquals(8300, prePayPage.requestCode);

        CashierPrePayActivity cashier = Robolectric.buildActivity(CashierPrePayActivity.class, prePayPage.intent).setup().get();
        for (int i = 0; i < 200 && !cashier.isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Intent result = Shadows.shadowOf(cashier).getResultIntent();
        assertEquals(0, result.getIntExtra("result", -1));
        assertTrue("the stand-in's trade order", result.getStringExtra("response").startsWith("T"));

        Shadows.shadowOf(sdk.get()).receiveResult(prePayPage.intent, Shadows.shadowOf(cashier).getResultCode(), result);
        sdk.destroy();
        assertEquals(20001, answeredCode());
        assertEquals("O3", answers.get(0).getStringExtra("outTradeOrderNo"));
    }

    @Test
    public void aFailedPaymentShowsTheServersReasonAndRetryIsHandedBack() {
        Intent failed = new Intent(app, FailPayForSdkActivity.class).putExtra("paysdkresult",
                "{\"code\":\"0\",\"data\":{\"tradeOrderNo\":\"T1\",\"payResult\":\"4\",\"payErrorMsg\":\"balance not enough\"}}");
        FailPayForSdkActivity page = Robolectric.buildActivity(FailPayForSdkActivity.class, failed).setup().get();
        assertEquals("balance not enough", ((TextView) page.findViewById(R.id.tvErrorMsg)).getText().toString());
        page.findViewById(R.id.btnRetry).performClick();
        assertTrue(page.isFinishing());
        assertTrue(Shadows.shadowOf(page).getResultIntent().getBooleanExtra("retry", false));
    }
}
