package com.vivo.wallet.nfc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.account.SessionCache;
import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/**
 * The NFC card list: signed in without a wallet session, the list logs in to the wallet by itself
 * and shows the NFC cards that the server holds under their module.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs it; the app booted here stays out of the other tests' sandbox
public class NfcCardListJobTest {
    /** The security statement that the user agreed to, which the list waits for. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() {
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        // Signs out and refreshes the wallet's login state, so the next test in this sandbox
        // starts signed out.
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    @Test
    public void theListShowsTheCardsTheServerHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        // Module 104 is the one whose card-number prefix string the last assertion reads.
        server.state().addNfcCard("104", "A000000333010101", "CMB debit card", "**** 1234");
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        Start.signIn(app);
        SessionCache.saveMemberNo(""); // an earlier test of this sandbox may have left alice's in the app's store

        // ARouter hands out only the support library's fragments: the route gives its class, which an activity holds.
        Postcard route = ARouter.getInstance().build("/nfcCommon/NfcCardListFragment");
        // Fills in the route's destination class without navigating.
        LogisticsCenter.completion(route);
        assertEquals(NfcCardListFragment.class, route.getDestination());
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Built with its no-argument constructor, the way ARouter makes a routed fragment.
        Fragment list = (Fragment) route.getDestination().getDeclaredConstructor().newInstance();
        // commitNow attaches it at once, so list.getView() is set before the polling starts.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        List<String> texts = new ArrayList<>();
        // Up to 100 rounds 50 ms apart; the texts are collected afresh each round so text from an
        // earlier layout does not count.
        for (int i = 0; i < 100 && !texts.contains("CMB debit card"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            texts.clear();
            Start.collectTexts(list.getView(), texts);
        }
        // Exactly one wallet login: the list logged in by itself, once.
        assertEquals("logged in to the wallet", 1, server.state().count("/api/account/login"));
        assertTrue(texts.toString(), texts.contains("CMB debit card"));
        // The card number shows behind the prefix string of module 104.
        assertTrue(texts.toString(), texts.contains(app.getString(com.vivo.pay.R.string.features_cardNumPrefixType104) + "**** 1234"));
        host.pause().stop().destroy();
        // Lets work posted during destroy run before the next test.
        ShadowLooper.idleMainLooper();
    }
}
