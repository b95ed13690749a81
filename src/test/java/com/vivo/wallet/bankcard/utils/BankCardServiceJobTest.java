package com.vivo.wallet.bankcard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.R;
import com.vivo.wallet.bankcard.view.CardManagerActivity;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.route.BankCardService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import backend.WalletServer;
import host.Start;

/** The bank card service, reached by its route /bankcard/bank_card_service, binds a card that the backend knows by its id in the background: its bank's agreement is shown and agreed, the SMS code sheet opens, and its code binds the card at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class BankCardServiceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200 && found.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(found.get() != null);
        return found.get();
    }

    @Test
    public void aCardIsBoundInTheBackgroundWithItsSmsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        CardManagerActivity page = Robolectric.buildActivity(CardManagerActivity.class, new Intent(app, CardManagerActivity.class)).setup().get();
        CardBindState card = new CardBindState();
        card.setPhone("6222020200112345678"); // the card's id at the backend, as the cashier's pay way gives it
        String[] bound = new String[1];
        BankCardService service = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        service.addBankCard("BankCardServiceJobTest", page, card, new BankCardService.BankCardCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(String reqSerialNum, String verifyToken, String mobile) {
                bound[0] = reqSerialNum;
            }

            @Override
            public void onFinish() {
            }
        });

        // the agreement of the card's bank comes first: its link lists it, and agreeing goes on to the SMS code
        Dialog agreement = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bindcard_agreement_text) != null ? ShadowDialog.getLatestDialog() : null);
        TextView text = agreement.findViewById(R.id.bindcard_agreement_text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        ListView agreements = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bindcard_protocol_list));
        assertEquals("中国工商银行快捷支付服务协议", agreements.getAdapter().getItem(0));
        ShadowDialog.getLatestDialog().cancel();
        ((VAlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog sheet = await(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown instanceof WSmsCodeDialog)
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) sheet.findViewById(R.id.wsms_code_edit)).setText(server.state().lastSmsCode("13800138000")); // the account's phone
        ((VAlertDialog) sheet).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // the sheet's confirm
        await(() -> bound[0]);
        assertEquals(1, server.state().count("/user_center/bankcard/bindbankcard"));
    }
}
