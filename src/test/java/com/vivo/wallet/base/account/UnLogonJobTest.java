package com.vivo.wallet.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.wallet.base.route.AccountRouteService;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.activity.UserInfoTransferActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.SessionCache;
import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/**
 * The account gate of the wallet's pages: a route of a signed-out user goes to the sign-in first and
 * on once the user has signed in (through the wallet's session and the fetch of her info); a wallet
 * session that the server ended is signed in again from the logon error page; the account service
 * route answers the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class UnLogonJobTest {
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() {
        AccountActivity.setIsSendLogonEvent(false);
        SessionCache.saveMemberNo("");
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        UserInfoManager.getInstance().clearUserInfo();
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a page starts", next);
        return next;
    }

    @Test
    public void aSignedOutUsersRouteAsksForSignInAndOpensOnceSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", 6400, false);
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
        SessionCache.saveMemberNo("");
        WalletStore.putBoolean(SECURITY_STATUS, true, true); // the pay app's security notice, agreed: the wallet's session shows
        UserInfoManager.getInstance().clearUserInfo(); // nor has the wallet her info

        // the account gate holds a signed-out user's route and opens the sign-in page with it
        ARouter.getInstance().build("/account/unlogon_activity").navigation();
        Intent held = nextStarted(app);
        assertEquals(AccountTransferActivity.class.getName(), held.getComponent().getClassName());
        assertEquals("/account/unlogon_activity", held.getStringExtra("com.vivo.wallet.ikey.arouter_path"));

        // she signs in with her account there; the route goes on to the wallet's own sign-in, then opens
        System.setProperty("passport.account", "username=alice;openid=o-1;vivotoken=t-1");
        AccountTransferActivity page = Robolectric.buildActivity(AccountTransferActivity.class, held).setup().get();
        Intent session = nextStarted(app);
        assertTrue(WalletAccountUtils.isUserLoggedIn());
        assertTrue(page.isFinishing());
        assertEquals(WalletLogoTransferActivity.class.getName(), session.getComponent().getClassName());
        Robolectric.buildActivity(WalletLogoTransferActivity.class, session).setup();
        Intent info = nextStarted(app); // then to the page that fetches her info
        assertEquals(UserInfoTransferActivity.class.getName(), info.getComponent().getClassName());
        Robolectric.buildActivity(UserInfoTransferActivity.class, info).setup();
        Intent next = nextStarted(app);
        assertEquals(UnLogonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.state().count("/api/account/login"));
    }

    @Test
    public void aWalletSessionTheServerEndedIsSignedInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        WalletStore.putBoolean(SECURITY_STATUS, true, true); // the pay app's security notice, agreed: the session shows
        SessionCache.saveMemberNo("");

        // what the request client's logon check opens on the server's code 20005
        Intent error = new Intent(app, UnLogonActivity.class)
                .putExtra("errorcode", "20005").putExtra("errorMsg", "not signed in").putExtra("errorUrl", "http://wallet/api");
        UnLogonActivity page = Robolectric.buildActivity(UnLogonActivity.class, error).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((VAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 250 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the page closes on the new session", page.isFinishing());
        assertEquals(1, server.state().count("/api/account/login"));
        assertFalse(TextUtils.isEmpty(SessionCache.getMemberNo()));
    }

    @Test
    public void theAccountServiceAnswersTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
        AccountRouteService accounts = ARouter.getInstance().navigation(AccountRouteService.class);
        assertEquals("", accounts.getAccountName());
        Start.signIn(app);
        assertEquals("o-1", accounts.getAccountName());
    }
}
