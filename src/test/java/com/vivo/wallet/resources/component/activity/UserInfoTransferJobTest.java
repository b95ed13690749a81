package com.vivo.wallet.resources.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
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

/**
 * A route of a user whose info the wallet has not fetched: the user info check holds it and opens the page
 * that fetches the info from the server, which then goes on to the route's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class UserInfoTransferJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        // The fetch below stores the user info in the singleton; clearing it after the test keeps
        // a later test from finding it already fetched.
        UserInfoManager.getInstance().clearUserInfo();
    }

    @Test
    public void aRouteOfAUserWhoseInfoIsNotFetchedGoesThroughTheFetchPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the route's page asks for a signed-in wallet user
        // Cleared after signing in, so whatever signing in stored, the user info check finds no
        // info and holds the route.
        UserInfoManager.getInstance().clearUserInfo();
        // the user info check holds the route and opens the page that fetches the info, with the route
        ARouter.getInstance().build("/account/unlogon_activity").navigation();
        Intent held = null;
        // Up to 250 rounds of 20 ms, about 5 s. Each round idles the main looper, so work posted
        // back from the interceptor thread gets to run.
        for (int i = 0; i < 250 && held == null; i++) { // the interceptors run on their thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            held = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the fetch page starts", held);
        assertEquals(UserInfoTransferActivity.class.getName(), held.getComponent().getClassName());
        // The fetch page gets the held route's path in this extra, and goes on to it once the info
        // is in.
        assertEquals("/account/unlogon_activity", held.getStringExtra("com.vivo.wallet.ikey.arouter_path"));
        ActivityController<UserInfoTransferActivity> page = Robolectric.buildActivity(UserInfoTransferActivity.class, held).setup();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) { // the route goes through its interceptors again
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        }
        assertNotNull("the route's page starts", next);
        assertEquals(UnLogonActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one user info request. The second pass through the interceptors finds the info
        // stored and must not fetch it again.
        assertEquals(1, server.state().count("/api/account/usermsg"));
        assertNotNull(UserInfoManager.getInstance().getUserInfo());
        // The clock moves 200 ms so the page's own closing, which follows the start of the route's
        // page, has run before it is checked.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
