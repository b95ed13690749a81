package com.vivo.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.activity.CashierPrePayActivity;
import com.vivo.wallet.pay.plugin.VivoSdkPrePayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.event2.WechatRespEvent;
import backend.WalletServer;
import host.Start;

/** WeChat comes back to the pay entry with its pay result, which the waiting pay flows get as a WechatRespEvent. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private final List<WechatRespEvent> results = new ArrayList<>();

    @Subscribe
    public void onWechatResp(WechatRespEvent event) {
        results.add(event);
    }

    @Test
    public void aPayResultFromWeChatIsHandedOnAndAnythingElseJustCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // The try/finally unregisters even when an assertion fails, because the default EventBus
        // is shared by the whole process.
        EventBus.getDefault().register(this);
        try {
            PayResp resp = new PayResp();
            resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
            resp.prepayId = "wx-prepay-1";
            weChatAnswers(app, resp);
            // MMessageActV2.send starts the pay entry through the application, so the intent is
            // recorded there.
            Intent fromWeChat = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(fromWeChat);

            // The page hands on the result and finishes during setup.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(1, results.size());
            // The error code is passed on unchanged, a cancel included.
            assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, results.get(0).getErrorCode());
            assertEquals("wx-prepay-1", ((PayResp) results.get(0).getBaseResp()).prepayId);

            // An intent without WeChat's bundle only closes the page. The count staying at 1 shows
            // nothing was posted.
            WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent(app, WXPayEntryActivity.class)).setup().get();
            assertTrue(other.isFinishing());
            assertEquals(1, results.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** WeChat is on the phone, signed as its SDK checks. */
    public static void installWeChat(Application app) throws ClassNotFoundException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own constant, so the SDK's check of the installed
        // WeChat passes.
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // Meta-data the SDK looks up on WeChat's application info for the pay entry.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's own SDK writes the answer to the pay entry as WeChat sends it. */
    public static void weChatAnswers(Application app, PayResp resp) {
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's receiving side only accepts bundles that carry this token.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=test";
        MMessageActV2.send(weChat, args);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each moving the main looper's clock 50 ms and sleeping 20 ms so
        // background threads can run. That is about 8 s real time and 20 s of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails with the name of the step.
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    @Config(application = VivoPayApp.class)
    public void anAppsOrderPaidWithWeChatReachesThePrepayPageThroughThePayEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the prepay page's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        installWeChat(app);
        // bizContent is JSON nested as a string inside JSON, hence the double escaping. The pay
        // way is WECHAT_APP in both layers.
        String prePay = "{\"appId\":\"app1\",\"bizContent\":\"{\\\"merchantOrderNo\\\":\\\"O5\\\",\\\"totalAmount\\\":\\\"500\\\",\\\"paymentWayCode\\\":\\\"WECHAT_APP\\\"}\",\"payWayCode\":\"WECHAT_APP\"}";
        Intent request = new Intent(app, VivoSdkPrePayActivity.class).putExtra("prepayparam", prePay).putExtra("payType", 3)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000);
        ActivityController<VivoSdkPrePayActivity> sdk = Robolectric.buildActivity(VivoSdkPrePayActivity.class, request).setup();
        ShadowActivity sdkShadow = Shadows.shadowOf(sdk.get());
        // The SDK page starts the prepay page for result, and not at once, so the test waits for
        // it.
        await("the prepay page is started", () -> sdkShadow.peekNextStartedActivityForResult() != null);
        ActivityController<CashierPrePayActivity> controller = Robolectric.buildActivity(CashierPrePayActivity.class,
                sdkShadow.getNextStartedActivityForResult().intent).setup();
        CashierPrePayActivity cashier = controller.get();

        // the page hands the server's order to WeChat and waits for its answer
        Intent[] toWeChat = new Intent[1];
        await("WeChat is asked to pay", () -> {
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns. Intents aimed at other
            // packages are dropped until WeChat's request appears.
            if (started != null && "com.tencent.mm".equals(started.getComponent().getPackageName())) {
                toWeChat[0] = started;
            }
            return toWeChat[0] != null;
        });
        // The request to WeChat carries the server's trade order as its prepay id.
        String tradeOrderNo = toWeChat[0].getStringExtra("_wxapi_payreq_prepayid");
        assertTrue("the stand-in's trade order", tradeOrderNo.startsWith("T"));
        assertFalse(cashier.isFinishing());

        // The server records the order as paid before WeChat answers, so the page's result query
        // finds it paid.
        server.state().paidByChannel(tradeOrderNo, "WECHAT_APP"); // WeChat's notice reaches the server
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        // The answer names the same trade order the page sent.
        resp.prepayId = tradeOrderNo;
        weChatAnswers(app, resp);
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(entry.get().isFinishing());

        await("the page checks WeChat's answer at the server", () ->
                cashier.getSupportFragmentManager().findFragmentByTag("PrePayProcessFragment") != null);
        Fragment page = cashier.getSupportFragmentManager().findFragmentByTag("PrePayProcessFragment");
        // The fragment is created before it holds a result, so a second wait is needed for its
        // result state.
        await("the page gets the paid order", () -> ReflectionHelpers.<Integer>getField(page, "resultState") == 1);
        assertEquals(tradeOrderNo, page.getArguments().getString("tradeOrderNo"));
        assertTrue(server.state().count("/api/trade/result/query") > 0);
        // Torn down from the last page to the first, then the looper is idled so work posted while
        // destroying still runs inside this test.
        entry.destroy();
        controller.pause().stop().destroy();
        sdk.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
