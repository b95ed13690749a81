package com.vivo.pay.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.evmerel.account.base.passport.PassportAccountManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.account.WalletAccountUtils;
import host.Start;

/** The account app's removal broadcast: ignored while the account is still signed in, then the wallet forgets the removed account. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoveAccountReceiverJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Both the account manager and the wallet's own login state are reset, so the next test starts
     * signed out.
     */
    @After
    public void signOut() {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    @Test
    public void aRemovedAccountIsForgottenOnceItIsSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.signIn(app);
        WalletAccountUtils.setOpenId("o-1");
        // Made explicit to this app's package. The same intent is sent twice, so the two outcomes
        // differ only in the sign-in state.
        Intent removed = new Intent("com.evmerel.account.action.ACCOUNT_REMOVED").setPackage(app.getPackageName());
        app.sendBroadcast(removed);
        // The PAUSED looper runs the receiver only when idled.
        ShadowLooper.idleMainLooper();
        assertEquals("still signed in: ignored", "o-1", WalletAccountUtils.getSavedOpenId());

        // Only the account manager signs out. The wallet still holds "o-1" until the second
        // broadcast arrives.
        PassportAccountManager.getInstance().signOut();
        app.sendBroadcast(removed);
        ShadowLooper.idleMainLooper();
        assertNull(WalletAccountUtils.getSavedOpenId());
        assertFalse(WalletAccountUtils.isUserLoggedIn());
    }
}
