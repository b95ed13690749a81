package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.R;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.pay.redirect.SmsVerifyInfo;
import backend.WalletServer;
import bankcard.callback.BindCardFullCallback;
import bankcard.presenter.CardBindInfoInputPresenter;
import host.Start;

/** The card verify page: the holder's data of a bound card and the SMS code sent to its phone verify the card, and the page hands the token on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardVerifyInfoInputActivityTest {
    private static final String CARD_NO = "6222020200112345678";
    private static final String PHONE = "13912345678";
    private final Map<String, Object[]> calls = new HashMap<>();
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** Receives what the page posts when the card is verified. */
    public static class Verified {
        SmsVerifyInfo info;

        @Subscribe
        public void onVerified(SmsVerifyInfo event) {
            info = event;
        }
    }

    private <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200 && found.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("calls: " + calls.keySet(), found.get() != null);
        return found.get();
    }

    @Test
    public void theHoldersDataAndTheSmsCodeVerifyABoundCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        BindCardFullCallback screen = (BindCardFullCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BindCardFullCallback.class},
                (proxy, method, args) -> calls.put(method.getName(), args == null ? new Object[0] : args));
        CardBindInfoInputPresenter bind = new CardBindInfoInputPresenter(screen, null, 0);
        Map<String, String> holder = new HashMap<>();
        holder.put("cardNo", CARD_NO);
        holder.put("userName", "张三");
        holder.put("idNo", "110101199001011234");
        holder.put("phoneNo", PHONE);
        bind.verifyCardInfo(3, BankCardUrls.addValidateRiskUrl, holder);
        Map<String, String> code = new HashMap<>();
        code.put("cardToken", ((CardInfoVerifyResult) await(() -> calls.get("onCardInfoVerified"))[1]).getData().getCardToken());
        code.put("verificationCode", server.state().lastSmsCode(PHONE));
        bind.bindCard(BankCardUrls.bindBankCardUrl, code);
        await(() -> calls.get("onBindCardResult"));

        BankCard card = new BankCard();
        card.setBankName("中国工商银行");
        card.setBankCode("ICBC");
        card.setCardType("1");
        Intent intent = new Intent(app, CardVerifyInfoInputActivity.class).putExtra("com.vivo.wallet.ikey.find_back_password_verify_data", card);
        CardVerifyInfoInputActivity page = Robolectric.buildActivity(CardVerifyInfoInputActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.bindcard_verify_card_no_edit_text)).setText(CARD_NO);
        ((EditText) page.findViewById(R.id.bindcard_verify_name_edit_text)).setText("张三");
        ((EditText) page.findViewById(R.id.bindcard_verify_id_no_edit_text)).setText("110101199001011234");
        ((EditText) page.findViewById(R.id.bindcard_verify_phone_edit_text)).setText(PHONE);
        page.findViewById(R.id.bindcard_verify_submit_button).performClick();

        Dialog dialog = await(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown instanceof WSmsCodeDialog)
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) dialog.findViewById(R.id.wsms_code_edit)).setText(server.state().lastSmsCode(PHONE));
        Verified verified = new Verified();
        EventBus.getDefault().register(verified);
        try {
            ((VAlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // the dialog's confirm
            await(() -> verified.info);
        } finally {
            EventBus.getDefault().unregister(verified);
        }
        assertTrue(verified.info.isFlag());
        assertTrue("the token of the four factors check: " + verified.info.getTitle(), verified.info.getTitle().startsWith("FT"));
        assertTrue(page.isFinishing());
    }
}
