package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.resources.component.activity.UserInfoTransferActivity;
import com.vivo.wallet.resources.utils.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/** The bind entry (/bankcard/bindcard_activity): it fetches the user's data first, then hands the caller's source on to the card number page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardBindPreJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The page that the app starts next (a route's page, after its interceptors, on their thread). */
    static Intent nextStarted(Application app) throws InterruptedException {
        // Reads the application's started list, because a route starts its page from the
        // application and not from an activity.
        Intent next = null;
        // Polls the same way as await elsewhere: at least 4 s of real time before the assert
        // fails.
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a page starts", next);
        return next;
    }

    @Test
    public void theUsersDataIsFetchedAndTheCardNumberPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the bind entry's route asks for a signed-in wallet user
        // The user info is cleared so that the route's check must fetch it, which makes
        // UserInfoTransferActivity the first page.
        PassportAccountManager.getInstance().put("phonenum", "13912345678");
        UserInfoManager.getInstance().clearUserInfo();
        try {
            // as the card list's add-card row calls it
            ARouter.getInstance().build("/bankcard/bindcard_activity").withInt("BindCardSourceKey", 1)
                    .withString("has_bind_bank_card", "1").navigation();
            Intent held = nextStarted(app); // the route goes on after its interceptors, on their thread
            // the user's info not fetched yet, the user info check opens the page that fetches it, which goes on
            assertEquals(UserInfoTransferActivity.class.getName(), held.getComponent().getClassName());
            // Setting up the transfer page runs its fetch, after which the bind entry is started
            // on the application.
            Robolectric.buildActivity(UserInfoTransferActivity.class, held).setup();
            Intent open = nextStarted(app);
            assertEquals(CardBindPreActivity.class.getName(), open.getComponent().getClassName());
            CardBindPreActivity page = Robolectric.buildActivity(CardBindPreActivity.class, open).setup().get();

            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                next = Shadows.shadowOf(page).getNextStartedActivity();
            }
            assertNotNull(next);
            // Exactly one usermsg request in the whole flow, the transfer page's, so the bind
            // entry does not fetch again.
            assertEquals(1, server.state().count("/api/account/usermsg"));
            assertEquals(CardNumberInputActivity.class.getName(), next.getComponent().getClassName());
            // Both the source key and has_bind_bank_card must reach the card number page unchanged
            // from the route call.
            assertEquals(1, next.getIntExtra("BindCardSourceKey", 0));
            assertEquals("1", next.getStringExtra("has_bind_bank_card"));
            // The bind entry finishes itself once it has handed on.
            assertTrue(page.isFinishing());
        } finally {
            // Runs even when an assert fails, so the phone number does not carry into later tests.
            WalletAccountUtils.setPhoneNumber(null);
        }
    }
}
