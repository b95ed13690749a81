package com.vivo.wallet.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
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
import org.robolectric.shadows.ShadowLooper;

import app.account.WalletAccountUtils;
import app.account.SessionCache;
import com.vivo.wallet.resources.utils.UserInfoManager;
import host.Start;

/**
 * A route that the account check interrupted is held by AccountTransferActivity: a signed-in user
 * goes on to the page the route names.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTransferActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /**
     * This is the pay app's security notice flag. It is set true only inside the test and reset in
     * tearDown.
     */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stand-in server first: the screens open TLS clients, and the JVM's default TLS
        // context must already trust the stand-in's authority when they do.
        Start.pointAtServer();
        app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app); // the routes, their interceptors on this app, and the request client the user info fetch takes
        // An account service new enough for the account SDK's sign-in (26 and above).
        WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", 6400, false);
        // Every test starts signed out, even if an earlier one left a session.
        PassportAccountManager.getInstance().signOut();
    }

    /**
     * This undoes each piece of state the test set, because the process state is shared with the
     * other tests: user info, wallet session, notice flag, account property and sign-in.
     */
    @After
    public void tearDown() {
        UserInfoManager.getInstance().clearUserInfo();
        SessionCache.saveMemberNo("");
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        System.clearProperty("passport.account");
        PassportAccountManager.getInstance().signOut();
    }

    @Test
    public void signedInUserGoesOnToTheInterruptedRoute() throws InterruptedException {
        // This is the account that accountLogin below signs in with, so it is set before that
        // call.
        System.setProperty("passport.account", "username=alice;openid=o-1;vivotoken=t-1");
        BBKAccountManager.getInstance(app).accountLogin("com.vivo.pay", "wallet", "1", null);
        // This runs what the sign-in posted to the main looper before the login state is
        // refreshed.
        ShadowLooper.idleMainLooper();
        WalletAccountUtils.refreshLoginState();
        assertTrue(WalletAccountUtils.isUserLoggedIn());
        // with the security notice agreed and a wallet session, which the route's wallet check asks for
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        SessionCache.saveMemberNo("M-alice");
        Start.fetchUserInfo(); // and her info, which the route's user info check asks for

        Intent intent = new Intent(app, AccountTransferActivity.class)
                .putExtra("com.vivo.wallet.ikey.arouter_path", "/account/unlogon_activity")
                .putExtra("com.vivo.wallet.ikey.arouter_bundle", new Bundle());
        ActivityController<AccountTransferActivity> controller = Robolectric.buildActivity(AccountTransferActivity.class, intent).setup();
        AccountTransferActivity activity = controller.get();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) { // the route goes on after its interceptors, on their thread
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(UnLogonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The rest of the lifecycle runs so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
