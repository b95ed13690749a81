package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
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

import java.time.Duration;

import backend.WalletServer;
import host.Start;

/** The card number page: a typed number is checked at the stand-in, and its bank goes on to the holder data page. */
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
        Start.signIn(app);
        CardNumberInputActivity page = Robolectric.buildActivity(CardNumberInputActivity.class).setup().get();
        ((BankCardEditText) page.findViewById(R.id.bindcard_number_bank_card_edit_text)).setText("6222020200112345678");
        page.findViewById(R.id.bindcard_number_next_button).performClick();

        Intent next = null;
        // Request callbacks come on the main scheduler: idle the main looper while waiting.
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(1, server.state().count("/user_center/bankcard/bind/check/v2"));
        assertEquals(CardBindInfoInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6222020200112345678", next.getStringExtra("com.vivo.wallet.ikey.bank_card_number"));
        BankCard card = next.getParcelableExtra("com.vivo.wallet.ikey.bank_card_data");
        assertEquals("中国工商银行", card.getBankName());
    }
}
