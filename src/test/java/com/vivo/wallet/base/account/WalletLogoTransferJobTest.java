package com.vivo.wallet.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.passport.PassportAccountManager;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.account.SessionCache;
import app.account.WalletAccountUtils;
import backend.WalletServer;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

import host.Start;

/** A route that the wallet sign-in check held: a signed-in account signs in to the wallet at the server, then the route goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class WalletLogoTransferJobTest {
    /**
     * Key of the stored flag for the pay app's security notice: set true in the test, put back to
     * false after it.
     */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Undoes what the test changed in process-wide singletons and the store, so later tests in
     * this sandbox start signed out with the notice not agreed.
     */
    @After
    public void restoreProcessState() throws Exception {
        AccountActivity.setIsSendLogonEvent(false);
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    @Test
    public void aSignedInAccountGetsItsWalletSessionAndTheRouteGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        // Clears the server's record so the count of exactly one login call below holds only this
        // test's requests.
        server.reset();
        Start.signIn(app);
        WalletStore.putBoolean(SECURITY_STATUS, true, true); // the pay app's security notice, agreed: the wallet's session shows
        SessionCache.saveMemberNo(""); // an earlier test of this sandbox may have left alice's in the app's store
        assertTrue(TextUtils.isEmpty(SessionCache.getMemberNo()));
        Start.fetchUserInfo(); // the route's user info check asks for her info

        Intent held = new Intent(app, WalletLogoTransferActivity.class)
                .putExtra("com.vivo.wallet.ikey.arouter_path", "/account/unlogon_activity")
                .putExtra("com.vivo.wallet.ikey.arouter_bundle", new Bundle());
        // setup runs create, start and resume; the wallet sign-in finishes later, which the loop
        // below waits for.
        ActivityController<WalletLogoTransferActivity> page = Robolectric.buildActivity(WalletLogoTransferActivity.class, held).setup();
        Intent next = null;
        // Polls at most 100 times at 20 ms, about 2 s in all, running the looper each round until
        // a page other than the upgrade dialog starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(page.get()).getNextStartedActivity();
            if (next != null && VivoUpgradeActivityDialog.class.getName().equals(next.getComponent().getClassName())) {
                next = null; // the start's upgrade check offers the stand-in's newer version on its own
            }
        }
        assertNotNull("the route's page starts", next);
        assertEquals(UnLogonActivity.class.getName(), next.getComponent().getClassName());
        // One login call: the held route signs in to the wallet once and is not retried.
        assertEquals(1, server.state().count("/api/account/login"));
        assertNull("the held route, not the sign-in error page", next.getStringExtra("errorcode"));
        // The transfer page finishes itself once it hands the route on.
        assertTrue(page.get().isFinishing());
        // Destroying the page ends its lifecycle here rather than leaving it to the next test.
        page.destroy();
    }
}
