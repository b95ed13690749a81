package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.bankcard.bean.BankCard;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.WalletServer;
import host.Start;

/**
 * The card number page (/bankcard/quick_card_number_activity), under the bind flow's title and with its buttons' words: a
 * credit card's number, told by the card BIN table of the app's configure, asks its expiry; a typed number is checked at the
 * stand-in; a number of no supported bank shows the stand-in's message and the page stays, and a card's bank goes on to the
 * holder data page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardNumberInputJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aTypedNumberIsCheckedAndItsBankGoesToTheHolderDataPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the page's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        // the app's configure, fetched when the launcher's network connects, hands the card BIN table that tells credit cards
        com.vivo.pay.util.AppInitializer.flushAnalytics();
        // Waits at least 5 s (250 × 20 ms) for the BIN table to know this credit card's number.
        // Nothing asserts here, so a table that never came shows up as the expiry layout being
        // GONE below.
        for (int i = 0; i < 250 && com.vivo.wallet.bankcard.utils.BankCardBinHelper.getInstance().queryCardBinInfo("4367421234567890") == null; i++) {
            Thread.sleep(20);
        }
        ARouter.getInstance().build("/bankcard/quick_card_number_activity").navigation();
        // Reuses the polling reader of the application's started list from CardBindPreJobTest.
        Intent opened = CardBindPreJobTest.nextStarted(app);
        assertEquals(CardNumberInputActivity.class.getName(), opened.getComponent().getClassName());
        CardNumberInputActivity page = Robolectric.buildActivity(CardNumberInputActivity.class, opened).setup().get();
        List<String> words = new ArrayList<>();
        Start.collectTexts(page.getWindow().getDecorView(), words);
        assertTrue("the bind flow's title: " + words, words.contains(app.getString(R.string.bindcard_success_title)));
        assertEquals("next and its block: " + words, 2, Collections.frequency(words, app.getString(R.string.bindcard_next)));
        assertTrue("the supported banks button: " + words, words.contains(app.getString(R.string.bindcard_support_bank_list)));
        BankCardEditText number = page.findViewById(R.id.bindcard_number_bank_card_edit_text);
        // Only setText, with no click: the credit card check runs as the text changes.
        number.setText("4367421234567890");
        assertEquals("a credit card asks its expiry", android.view.View.VISIBLE,
                page.findViewById(R.id.bindcard_number_credit_card_info_layout).getVisibility());
        // A number the server has no supported bank for. Its message comes back in a dialog.
        number.setText("6000000000000000001");
        page.findViewById(R.id.bindcard_number_next_button).performClick();
        List<String> shown = new ArrayList<>();
        // The list is cleared and read again on each pass, and only from the latest dialog while
        // it is showing.
        for (int i = 0; i < 200 && !shown.contains("bank of card not supported"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            shown.clear();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                Start.collectTexts(dialog.getWindow().getDecorView(), shown);
            }
        }
        assertTrue("the stand-in's message: " + shown, shown.contains("bank of card not supported"));
        // Nothing started: a rejected number keeps the user on this page.
        assertNull("the page stays", Shadows.shadowOf(page).getNextStartedActivity());
        // Dismissed so that the error dialog is not the latest one shown during the next step.
        ShadowDialog.getLatestDialog().dismiss();

        DoubleClickHelper.resetClickState(); // a second tap on next within a second is taken as the same tap
        number.setText("6222020200112345678");
        assertEquals("a debit card does not", android.view.View.GONE, page.findViewById(R.id.bindcard_number_credit_card_info_layout).getVisibility());
        page.findViewById(R.id.bindcard_number_next_button).performClick();
        Intent next = null;
        // Request callbacks come on the main scheduler: idle the main looper while waiting.
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(next);
        // Two checks: the rejected number and this one.
        assertEquals(2, server.state().count("/user_center/bankcard/bind/check/v2"));
        assertEquals(CardBindInfoInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6222020200112345678", next.getStringExtra("com.vivo.wallet.ikey.bank_card_number"));
        BankCard card = next.getParcelableExtra("com.vivo.wallet.ikey.bank_card_data");
        // The bank name comes from the server's check answer, not from the typed number.
        assertEquals("中国工商银行", card.getBankName());
    }
}
