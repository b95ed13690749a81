package com.evmerel.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;

import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.passport.PassportAccountManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The account state that the app asks BBKAccountManager for, answered through the account SDK's
 * proxies from the passport sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {
    private BBKAccountManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is a singleton. Setup signs out and empties the cache, so no earlier test's
        // account shows through.
        manager = BBKAccountManager.getInstance(app);
        PassportAccountManager.getInstance().signOut();
        AccountDataCache.getInstance().cache.evictAll();
    }

    @After
    public void tearDown() {
        // accountLogin signs in with the account in this property. Without it, sign-in fails, as
        // the second test shows.
        System.clearProperty("passport.account");
        PassportAccountManager.getInstance().signOut();
    }

    @Test
    public void signInAndOutReachStateAndListeners() throws Exception {
        assertFalse(manager.isLogin());
        assertNull(manager.getOpenid());

        final List<Account[]> updates = new ArrayList<>();
        final List<String> changes = new ArrayList<>();
        OnBBKAccountsUpdateListener updateListener = new OnBBKAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                updates.add(accounts);
            }
        };
        OnAccountsChangeListener changeListener = new OnAccountsChangeListener() {
            @Override
            public void onAccountsChanged(String result) {
                changes.add(result);
            }
        };
        manager.registBBKAccountsUpdateListener(updateListener);
        manager.registeOnAccountsChangeListeners(changeListener);

        // Account fields as key=value pairs separated by ';'.
        System.setProperty("passport.account", "username=alice;openid=o-1;vivotoken=t-1;phonenum=13800000000");
        manager.accountLogin("com.vivo.pay", "wallet", "1", null);
        // Listeners are notified through the main looper. Idle before checking them.
        ShadowLooper.idleMainLooper();

        assertTrue(manager.isLogin());
        assertEquals("o-1", manager.getOpenid());
        assertEquals("13800000000", manager.getPhonenum());
        assertEquals("alice", manager.getUserName());
        assertEquals("t-1", manager.getvivoToken());
        // One sign-in gives exactly one update.
        assertEquals(1, updates.size());
        assertEquals("alice", updates.get(0)[0].name);
        assertEquals("login", new JSONObject(changes.get(0)).getString("msg"));

        manager.removeAccount();
        ShadowLooper.idleMainLooper();

        assertFalse(manager.isLogin());
        assertNull(manager.getOpenid());
        // Sign-out sends an empty array, not null.
        assertEquals(0, updates.get(1).length);
        assertEquals("logout", new JSONObject(changes.get(1)).getString("msg"));

        // Unregister, so the singleton keeps no listeners from this test.
        manager.unRegistBBKAccountsUpdateListener(updateListener);
        manager.unRegistOnAccountsChangeListeners(changeListener);
    }

    @Test
    public void signInWithoutAnAccountStaysSignedOut() {
        manager.accountLogin("com.vivo.pay", "wallet", "1", null);
        assertFalse(manager.isLogin());
    }

    @Test
    public void userInfoWhenSignedOutAnswersNotLogin() {
        final List<AccountSDKRspCode> codes = new ArrayList<>();
        manager.getUserInfo("client", "secret", new OnUserInfoReceiveListener() {
            @Override
            public void userInfoReceive(AccountSDKRspCode rspCode, android.os.Bundle bundle) {
                codes.add(rspCode);
            }
        });
        // The answer is posted to the main looper and comes exactly once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, codes.size());
        assertEquals(-4, codes.get(0).getCode());
    }

    @Test
    public void passwordCheckWithoutAccountServerAnswersNetworkError() throws Exception {
        System.setProperty("passport.account", "username=alice;openid=o-1;uuid=u-1;vivotoken=t-1");
        manager.accountLogin("com.vivo.pay", "wallet", "1", null);
        final List<String> results = new ArrayList<>();
        manager.verifyPasswordInfo("secret", new OnPasswordInfoVerifyListener() {
            @Override
            public void onPasswordInfoVerifyResult(String result) {
                results.add(result);
            }
        });
        // The request runs on a background thread; its answer is posted to the main looper.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one answer, even after the whole wait.
        assertEquals(1, results.size());
        assertEquals(13, new JSONObject(results.get(0)).getInt("stat"));
    }
}
