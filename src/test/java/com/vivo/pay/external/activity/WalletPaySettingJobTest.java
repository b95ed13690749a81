package com.vivo.pay.external.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/** The pay settings page opens from VivoPayApp through its route, and its rows carry their titles, and its view model fills the red packet row with the server's amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as SettingHomeActivityTest: the app booted here stays out of the other tests' sandbox
public class WalletPaySettingJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    @Test
    public void thePageShowsTheRedPacketAmountThroughItsViewModel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        // The security terms agreed, and a user signed in with an account service new enough for it.
        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        Start.signIn(app);
        Postcard route = ARouter.getInstance().build("/app/WalletPaySettingActivity");
        LogisticsCenter.completion(route);
        assertEquals(WalletPaySettingActivity.class, route.getDestination());

        ActivityController<WalletPaySettingActivity> controller = Robolectric.buildActivity(WalletPaySettingActivity.class).setup();
        WalletPaySettingActivity page = controller.get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("8.88"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            texts.clear();
            Start.collectTexts(page.getWindow().getDecorView(), texts);
        }
        assertEquals(1, server.state().count("/user_center/settings/wallet/pay/config/infos"));
        assertTrue(texts.toString(), texts.contains("8.88"));
        assertEquals("the amount stands on its row's title", app.getString(R.string.search_red_packet), texts.get(texts.indexOf("8.88") - 1));
        for (int row : new int[]{R.string.search_raldador, R.string.search_transaction_record, R.string.wallet_pay_setting_switch,
                R.string.wallet_pay_security_info_title, R.string.setting_home_version, R.string.setting_home_web}) {
            assertTrue(app.getString(row) + " in " + texts, texts.contains(app.getString(row)));
        }
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void beforeTheSecurityTermsAreAgreedThePageAsksToAgreeToThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        Start.signIn(app);
        ActivityController<WalletPaySettingActivity> controller = Robolectric.buildActivity(WalletPaySettingActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<String> texts = new ArrayList<>();
        Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.security_dialog_agree)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.security_dialog_disagree)));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
