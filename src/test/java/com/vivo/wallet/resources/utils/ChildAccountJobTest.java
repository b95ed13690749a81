package com.vivo.wallet.resources.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.account.WalletAccountUtils;
import host.Start;

/** The account check of a signed-in user's screen: the account platform's stand-in tells the role, an adult's account is recorded with its nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the signed-in app booted here stays out of the other tests' sandbox
public class ChildAccountJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";

    @After
    public void restoreProcessState() throws Exception {
        // The account type, notice flag, sign-in and login state all live outside this test
        // instance. They are put back so later tests start signed out.
        ChildAccountManager.getInstance().setAccountType(0);
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    @Test
    public void aSignedInUsersScreenRecordsTheAccountRole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        Start.signIn(app);
        WalletStore.putBoolean(SECURITY_STATUS, true, true); // the security notice agreed, which the account check waits for
        // The loop below waits while the type is 0, so it is set to 0 before the screen opens.
        ChildAccountManager.getInstance().setAccountType(0);
        Robolectric.buildActivity(SettingHomeActivity.class).setup();
        // Up to 200 rounds of 50 ms, until the check records a role.
        for (int i = 0; i < 200 && ChildAccountManager.getInstance().getAccountType() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The role reported for the signed-in user is recorded as 1.
        assertEquals(1, ChildAccountManager.getInstance().getAccountType());
        // Read with an empty default, so a nickname that was never stored fails as an empty
        // string.
        assertEquals("alice", WalletStore.getString("person_center_nick_name", "", false));
    }
}
