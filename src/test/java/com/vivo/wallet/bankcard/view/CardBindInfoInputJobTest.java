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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.HashUtils;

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

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.bankcard.resources.ViewResourceIds;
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

    /** The card's number, then its holder's data typed and checked: the code page that the holder data page opens. */
    private static ShadowActivity.IntentForResult codePageOfACard() throws Exception {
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
        VAlertDialog agreement = await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                List<String> texts = new ArrayList<>();
                Start.collectTexts(dialog.getWindow().getDecorView(), texts);
                if (dialog.isShowing() && texts.toString().contains("《中国工商银行快捷支付服务协议》")) {
                    return (VAlertDialog) dialog;
                }
            }
            return null;
        });
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the number page's start stays in the list of starts for a result: wait for the code page's own
        return await(() -> {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(page).peekNextStartedActivityForResult();
            return started != null && !started.intent.getComponent().getClassName().equals(CardBindInfoInputActivity.class.getName()) ? started : null;
        });
    }

    @Test
    public void theCheckedHolderDataOpensTheCodePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        ShadowActivity.IntentForResult codePage = codePageOfACard();
        assertEquals(CardBindVerificationCodeActivity.class.getName(), codePage.intent.getComponent().getClassName());
        assertEquals("13912345678", codePage.intent.getStringExtra("com.vivo.wallet.ikey.bank_card_phone_number"));
        assertNotNull("the stand-in sent the card's SMS code", server.state().lastSmsCode("13912345678"));
        assertNotNull(codePage.intent.getStringExtra("com.vivo.wallet.ikey.bank_card_card_token"));
    }

    /**
     * A new user, who has no payment password, binds the first card: the code typed, the page asks for a new
     * password (BankCardSetPwdActivity, typed twice), which goes with the bind; the stand-in then takes it.
     */
    @Test
    public void aNewUsersFirstCardSetsThePaymentPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("server.payPassword", "");
        WalletServer server;
        try {
            server = Start.bootWithRoutes(app);
        } finally {
            System.clearProperty("server.payPassword");
        }
        Start.signIn(app);
        Start.fetchUserInfo(); // as the home does: she has no payment password
        Intent handedOn = codePageOfACard().intent;
        CardBindVerificationCodeActivity codePage = Robolectric.buildActivity(CardBindVerificationCodeActivity.class, handedOn).setup().get();
        ((TextView) codePage.findViewById(R.id.bindcard_code_input)).setText(server.state().lastSmsCode("13912345678"));
        codePage.findViewById(R.id.confirmButton).performClick();
        // the started activities that come before it (the code page itself, as the holder data page started it) pass
        Intent asked = await(() -> {
            Intent started = Shadows.shadowOf(codePage).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(BankCardSetPwdActivity.class.getName()) ? started : null;
        });
        BankCardSetPwdActivity newPassword = Robolectric.buildActivity(BankCardSetPwdActivity.class, asked).setup().get();
        ((TextView) newPassword.findViewById(ViewResourceIds.pwdEditText)).setText("135790");
        BankCardSetPwdActivity confirm = Robolectric.buildActivity(BankCardSetPwdActivity.class,
                Shadows.shadowOf(newPassword).getNextStartedActivity()).setup().get();
        ((TextView) confirm.findViewById(ViewResourceIds.pwdEditText)).setText("135790");
        await(() -> server.state().count("/user_center/bankcard/bindbankcard") + server.state().count("/api/bankcard/bindcard") == 1 ? true : null);
        assertEquals("the password set at the bind holds", "0", answer(server,
                "/api/account/verifypassword?payPassword=" + HashUtils.sha256("135790")).get("code").getAsString());
    }

    /** The server's answer to a plain request: its code, message and data. */
    private static JsonObject answer(WalletServer server, String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
