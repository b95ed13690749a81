package com.vivo.wallet.resources.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.account.UnLogonActivity;
import com.vivo.wallet.resources.utils.UserInfoManager;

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
import org.robolectric.shadows.ShadowLooper;

import backend.WalletServer;
import host.Start;

/** A route that the user info check held: the page fetches the user's info from the server, then goes on to the route's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class UserInfoTransferJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        UserInfoManager.getInstance().clearUserInfo();
    }

    @Test
    public void theHeldRouteGoesOnOnceTheUserInfoIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        Start.signInToWallet(app); // the held route's page asks for a signed-in wallet user
        UserInfoManager.getInstance().clearUserInfo();
        Intent held = new Intent(app, UserInfoTransferActivity.class)
                .putExtra("com.vivo.wallet.ikey.arouter_path", "/account/unlogon_activity")
                .putExtra("com.vivo.wallet.ikey.arouter_bundle", new Bundle());
        ActivityController<UserInfoTransferActivity> page = Robolectric.buildActivity(UserInfoTransferActivity.class, held).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        }
        assertNotNull("the route's page starts", next);
        assertEquals(UnLogonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.state().count("/api/account/usermsg"));
        assertNotNull(UserInfoManager.getInstance().getUserInfo());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
