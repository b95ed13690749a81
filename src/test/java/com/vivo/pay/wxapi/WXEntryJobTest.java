package com.vivo.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.Start;

/** The WeChat login page that the withdraw page routes to: without WeChat on the phone it says so and closes. */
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
}
