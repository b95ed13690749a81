package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.pay.R;
import com.vivo.wallet.base.utils.DoubleClickHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.event2.BillDetailItem;
import host.Start;

/**
 * The add card page: its add card block opens the bind entry (/bankcard/bindcard_activity), and the page closes once a
 * card is bound (the bind event that BindCardHelper posts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class AddBankCardActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theAddBlockOpensTheBindEntryAndThePageClosesWhenACardIsBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the bind entry's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        ActivityController<AddBankCardActivity> controller = Robolectric.buildActivity(AddBankCardActivity.class).setup();
        AddBankCardActivity page = controller.get();
        DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        page.findViewById(R.id.bindCardLayout).performClick();
        // The bind entry is started from the application, not the page.
        Intent next = CardBindPreJobTest.nextStarted(app);
        assertEquals(CardBindPreActivity.class.getName(), next.getComponent().getClassName());
        // The add card page starts the bind entry with source key 1.
        assertEquals(1, next.getIntExtra("BindCardSourceKey", 0));
        // The page stays open while the bind goes on.
        assertFalse(page.isFinishing());

        EventBus.getDefault().post(new BillDetailItem(true, "0"));
        // No looper runs between the post and this check, so the page finishes on the posting
        // thread.
        assertTrue(page.isFinishing());
        // Taken through its whole lifecycle so the page doesn't stay live after the test.
        controller.pause().stop().destroy();
    }
}
