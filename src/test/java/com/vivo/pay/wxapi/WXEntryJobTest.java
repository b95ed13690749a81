package com.vivo.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.share.ShareStringIds;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.WalletServer;
import host.Start;

/**
 * The WeChat login page that the withdraw page routes to: without WeChat on the phone it says so and closes; with it,
 * WeChat's authorization code is signed in at the server and the WeChat user goes back to the withdraw page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class WXEntryJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void withoutWeChatTheLoginPageSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        RouteTableRegister.registerAll();
        ARouter.init(app);
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/WXEntryActivity").greenChannel().navigation(withdraw, 4);
        Intent login = Shadows.shadowOf(withdraw).getNextStartedActivityForResult().intent;
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());

        WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class, login).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(app.getString(ShareStringIds.wechatNotInstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsAuthorizedUserGoesBackToTheWithdrawPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        server.state().authorizeWechat("WX-CODE-1", "o-wx-1", "Alice");
        WXPayEntryActivityTest.installWeChat(app); // signed as the SDK checks
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/WXEntryActivity").greenChannel().navigation(withdraw, 4);
        Intent login = Shadows.shadowOf(withdraw).getNextStartedActivityForResult().intent;
        ActivityController<WXEntryActivity> page = Robolectric.buildActivity(WXEntryActivity.class, login).setup();
        assertFalse("the page waits for WeChat's answer", page.get().isFinishing());

        // WeChat answers the authorization request with the user's code, as its own SDK sends it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "WX-CODE-1";
        resp.state = "vivo_wallet_verify";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=test";
        Shadows.shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        page.newIntent(Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < 250 && !page.get().isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, server.state().count("/security_center/wechat/login"));
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page.get()).getResultCode());
        assertEquals("o-wx-1", Shadows.shadowOf(page.get()).getResultIntent().getStringExtra("wx_open_id"));
        assertEquals("Alice", Shadows.shadowOf(page.get()).getResultIntent().getStringExtra("wx_nickname"));
        page.pause().stop().destroy();
    }
}
