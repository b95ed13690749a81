package bankcard.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.ic.BaseLib;
import com.vivo.pay.R;

import com.vivo.wallet.bankcard.bean.BankCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.view.CardBindResultActivity;
import com.vivo.wallet.bankcard.view.CardBindVerificationCodeActivity;
import com.vivo.wallet.resources.route.UserInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.WalletServer;
import bankcard.callback.BindCardFullCallback;
import bankcard.callback.SupportedBankCallback;
import app.ids2.HookBootstrap;
import host.Start;

/** Binding a card: its number is typed, its bank is found, the SMS code is checked and the card is bound at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindCardJobTest {
    private static final String CARD_NO = "6222020200112345678";

    /** The calls a screen gets from a presenter, by method name, with their last argument that is not a number or flag. */
    private final Map<String, Object> calls = new HashMap<>();

    private <T> T screen(Class<T> type) {
        // The proxy implements any callback interface and only records calls. It returns null, so
        // a callback method with a primitive return type would throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no qualifying argument is recorded as an empty string.
            Object value = "";
            for (Object arg : args == null ? new Object[0] : args) {
                if (!(arg instanceof Number) && !(arg instanceof Boolean)) {
                    value = arg;
                }
            }
            // A later call of the same name overwrites the earlier one.
            calls.put(method.getName(), value);
            return null;
        }));
    }

    /**
     * Up to 200 rounds of 50 ms looper time plus 20 ms of real sleep, so requests on background
     * threads can finish.
     */
    private Object await(String call) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.containsKey(call); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the screen gets " + call, calls.containsKey(call));
        // Removed, so the same callback can be awaited again later in the test.
        return calls.remove(call);
    }

    /**
     * What the start and the requests set for the whole process goes back, out of the other tests'
     * way: the providers that the start registers, the store's files opened for this test's
     * application, and the tracker, which the app keeps off until its privacy dialog is accepted.
     */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aTypedCardIsRecognisedAndBoundWithItsSmsCode() throws Exception {
        // as the app's start sets up its context, routes and (HookBootstrap) request provider
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        HookBootstrap.installHooks();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteTableRegister.registerAll();
        ARouter.init(app);
        WalletServer server = Start.pointAtServer();
        server.reset();

        CardNumberInputPresenter numberInput = new CardNumberInputPresenter(screen(SupportedBankCallback.class), "bind");
        numberInput.queryBankList(0);
        List<?> banks = (List<?>) await("onSupportedBankCards");
        assertEquals("header, the stand-in's six banks, footer", 8, banks.size());
        assertEquals("中国工商银行", ((SupportBankCard) banks.get(1)).getMBankName());

        numberInput.queryCardInfo(CARD_NO, 0);
        BankCardResult recognised = (BankCardResult) await("onBankCardResult");
        assertEquals("中国工商银行", recognised.getData().getBankCard().getBankName());

        CardBindInfoInputPresenter bindInput = new CardBindInfoInputPresenter(screen(BindCardFullCallback.class), null, 0);
        Map<String, String> holder = new HashMap<>();
        holder.put("cardNo", CARD_NO);
        holder.put("bankCode", recognised.getData().getBankCard().getBankCode());
        holder.put("userName", "张三");
        holder.put("idNo", "110101199001011234");
        holder.put("phoneNo", "13912345678");
        bindInput.verifyCardInfo(3, BankCardUrls.addValidateRiskUrl, holder);
        CardInfoVerifyResult verified = (CardInfoVerifyResult) await("onCardInfoVerified");
        String cardToken = verified.getData().getCardToken();
        String smsCode = server.state().lastSmsCode("13912345678");
        assertNotNull("an SMS code went to the card's phone", smsCode);

        // the card's SMS code is typed on the code page, which the bind info page opens with the card token
        UserInfoService users = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        users.fetchUserInfo("bind", screen(UserInfoService.UserInfoCallback.class));
        await("onSuccess");
        Intent codePage = new Intent(app, CardBindVerificationCodeActivity.class)
                .putExtra("com.vivo.wallet.ikey.bank_card_data", recognised.getData().getBankCard())
                .putExtra("com.vivo.wallet.ikey.bank_card_number", CARD_NO)
                .putExtra("BindCardSourceKey", 1)
                .putExtra("com.vivo.wallet.ikey.bank_card_phone_number", "13912345678")
                .putExtra("com.vivo.wallet.ikey.bank_card_card_token", cardToken);
        CardBindVerificationCodeActivity page = Robolectric.buildActivity(CardBindVerificationCodeActivity.class, codePage).setup().get();
        TextView code = page.findViewById(R.id.bindcard_code_input);

        // a wrong code binds nothing; the page stays and shows the error
        code.setText(smsCode.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.confirmButton).performClick();
        // A bind may go to either endpoint. Wait until one of them is hit.
        for (int i = 0; i < 100 && server.state().count("/user_center/bankcard/bindbankcard") + server.state().count("/api/bankcard/bindcard") == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Extra looper time lets the error answer reach the page before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(page.isFinishing());
        assertEquals("the stand-in's message, under the code input", "sms code wrong",
                ((TextView) page.findViewById(R.id.bindcard_code_error_text)).getText().toString());
        Thread.sleep(600); // a second tap on confirm within half a second is taken as the same tap

        // the right code binds the card; the page closes and the result page opens
        code.setText(smsCode);
        page.findViewById(R.id.confirmButton).performClick();
        // Up to 200 rounds. The page finishes only after a successful bind.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the code page closes once the card is bound", page.isFinishing());
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CardBindResultActivity.class.getName(), next.getComponent().getClassName());

        // the bound card can't be bound a second time
        holder.remove("cardToken");
        bindInput.verifyCardInfo(3, BankCardUrls.addValidateRiskUrl, holder);
        await("onProtocolAccepted");
    }
}
