package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torviria.widget.dialog.OooO0o_2;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import backend.WalletServer;
import host.Start;

/**
 * The holder data page: the holder's name, ID number and phone are typed, the bank's agreement is accepted, the data is
 * checked at the stand-in, which sends the SMS code, and the code page opens for the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardBindInfoInputJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        T value = null;
        // Request callbacks come on the main scheduler: idle the main looper while waiting.
        for (int i = 0; i < 200 && value == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            value = found.get();
        }
        assertNotNull(value);
        return value;
    }

    @Test
    public void theCheckedHolderDataOpensTheCodePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        CardNumberInputActivity numberPage = Robolectric.buildActivity(CardNumberInputActivity.class).setup().get();
        ((BankCardEditText) numberPage.findViewById(R.id.bindcard_number_bank_card_edit_text)).setText("6222020200112345678");
        numberPage.findViewById(R.id.bindcard_number_next_button).performClick();
        Intent handedOn = await(() -> Shadows.shadowOf(numberPage).getNextStartedActivity());

        CardBindInfoInputActivity page = Robolectric.buildActivity(CardBindInfoInputActivity.class, handedOn).setup().get();
        ((TextView) page.findViewById(R.id.bindcard_verify_name_edit_text)).setText("张三");
        ((TextView) page.findViewById(R.id.bindcard_info_id_card_edit_text)).setText("11010519491231002X");
        ((TextView) page.findViewById(R.id.bindcard_verify_phone_edit_text)).setText("13912345678");
        page.findViewById(R.id.bindcard_number_next_button).performClick();
        // the bank's agreement comes in a dialog of its own, after the query's loading dialog
        OooO0o_2 agreement = await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                List<String> texts = new ArrayList<>();
                Start.collectTexts(dialog.getWindow().getDecorView(), texts);
                if (dialog.isShowing() && texts.toString().contains("《中国工商银行快捷支付服务协议》")) {
                    return (OooO0o_2) dialog;
                }
            }
            return null;
        });
        agreement.OooOO0O(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowActivity.IntentForResult codePage = await(() -> Shadows.shadowOf(page).getNextStartedActivityForResult());
        assertEquals(CardBindVerificationCodeActivity.class.getName(), codePage.intent.getComponent().getClassName());
        assertEquals("13912345678", codePage.intent.getStringExtra("com.vivo.wallet.ikey.bank_card_phone_number"));
        assertNotNull("the stand-in sent the card's SMS code", server.state().lastSmsCode("13912345678"));
        assertNotNull(codePage.intent.getStringExtra("com.vivo.wallet.ikey.bank_card_card_token"));
    }
}
