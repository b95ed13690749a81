package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.pwd.presenter.PwdInputPresenter;
import app.pwd.view.PwdInputView;
import backend.WalletServer;
import bankcard.callback.BindCardFullCallback;
import bankcard.presenter.CardBindInfoInputPresenter;
import host.Start;

/** The bound card pages: the cards bound at the backend are listed, a tap on one opens its info page, whose manage row opens its manage page (or, on the verify list, which its route opens, its verify page), and one deleted on either unbind page (the wallet pay one or the manage one, each opened by its route) leaves the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class FastPayCardListActivityTest {
    private final Map<String, Object[]> calls = new HashMap<>();
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200 && found.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("calls: " + calls.keySet(), found.get() != null);
        return found.get();
    }

    private <T> T screen(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> calls.put(method.getName(), args == null ? new Object[0] : args)));
    }

    /** Boots the app against the stand-in and binds a card there with its SMS code, as the bind screens do. */
    private void bindACard(Application app) throws Exception {
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the card pages' routes ask for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        CardBindInfoInputPresenter bind = new CardBindInfoInputPresenter(screen(BindCardFullCallback.class), null, 0);
        Map<String, String> holder = new HashMap<>();
        holder.put("cardNo", "6222020200112345678");
        holder.put("userName", "张三");
        holder.put("idNo", "110101199001011234");
        holder.put("phoneNo", "13912345678");
        bind.verifyCardInfo(3, BankCardUrls.addValidateRiskUrl, holder);
        Map<String, String> code = new HashMap<>();
        code.put("cardToken", ((CardInfoVerifyResult) await(() -> calls.get("onCardInfoVerified"))[1]).getData().getCardToken());
        code.put("verificationCode", server.state().lastSmsCode("13912345678"));
        bind.bindCard(BankCardUrls.bindBankCardUrl, code);
        await(() -> calls.get("onBindCardResult"));
    }

    @Test
    public void theBoundCardIsListedAndATapOpensItsInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindACard(app);
        Intent intent = new Intent(app, FastPayCardListActivity.class).putExtra("has_bind_bank_card", "1");
        FastPayCardListActivity page = Robolectric.buildActivity(FastPayCardListActivity.class, intent).setup().get();
        TextView bankName = await(() -> (TextView) page.findViewById(R.id.bankNameView));
        assertEquals("中国工商银行", bankName.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.cardNoView)).getText().toString().endsWith("5678"));

        ((View) page.findViewById(R.id.cardLayout).getParent()).performClick();
        Intent info = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MoreBankCardInfoActivity.class.getName(), info.getComponent().getClassName());
        MoreBankCardInfoActivity infoPage = Robolectric.buildActivity(MoreBankCardInfoActivity.class, info).setup().get();
        TextView shown = infoPage.findViewById(R.id.bankNameView);
        await(() -> shown.getText().length() > 0 ? shown : null);
        assertEquals("中国工商银行", shown.getText().toString());
        assertEquals(infoPage.getString(R.string.bindcard_manage_tel_format, "95588"),
                ((com.vivo.wallet.base.component.view.vivo.WalletButton) infoPage.findViewById(R.id.supportBankFooterButton)).getButtonTextView().getText().toString());
        // its manage row opens the card's manage page (CardManagerActivityTest) with the bank's number
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier tap on the same clock
        infoPage.findViewById(R.id.bankcard_more_info_manager_menu).performClick();
        Intent manage = Shadows.shadowOf(infoPage).getNextStartedActivity();
        assertEquals(CardManagerActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("95588", manage.getStringExtra("com.vivo.wallet.ikey.bankcard_tel"));
    }

    /** Opens the route and returns the page it starts, after the route's interceptors. */
    private Intent routed(Postcard route, Class<? extends Activity> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        route.navigation(app);
        Intent opened = await(() -> Shadows.shadowOf(app).peekNextStartedActivityForResult()).intent;
        Shadows.shadowOf(app).getNextStartedActivityForResult(); // the page's own starts come after it
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private interface UnbindPage {
        Intent open(FastBankCard card) throws Exception;
    }

    /** Binds a card, opens the given unbind page on it, taps its delete button and gives the password; the card must leave the stand-in's list. */
    private void unbindAfterThePassword(UnbindPage unbindPage, Class<? extends Activity> type, int deleteButton) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindACard(app);
        CardListViewModel cards = new CardListViewModel(app);
        cards.queryFastCardList("FastPayCardListActivity", false);
        FastBankCard card = await(() -> cards.getBankCardListData().getValue()).get(0);

        Activity page = Robolectric.buildActivity(type, unbindPage.open(card)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the card is read from the app's store
        Thread.sleep(1100); // taps within a second of another count as one
        page.findViewById(deleteButton).performClick();
        Intent verify = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPwdActivity.class.getName(), verify.getComponent().getClassName());

        new PwdInputPresenter(screen(PwdInputView.class)).verifyPassword(0, "123456"); // the stand-in's password
        String token = (String) await(() -> calls.get("onTokenReceived"))[1];
        Shadows.shadowOf(page).receiveResult(verify, Activity.RESULT_OK, new Intent()
                .putExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 0).putExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY", token));
        await(() -> page.isFinishing() ? page : null);
        cards.queryFastCardList("FastPayCardListActivity", false);
        List<FastBankCard> listed = cards.getBankCardListData().getValue();
        assertTrue(await(() -> cards.getBankCardListData().getValue() != listed ? cards.getBankCardListData().getValue() : null).isEmpty());
    }

    @Test
    public void aCardDeletedOnItsUnbindPageAfterThePasswordLeavesTheList() throws Exception {
        unbindAfterThePassword(card -> routed(ARouter.getInstance().build("/bankcard/wallet_pay_unbind_activity").withString("BANK_CARD_NO", card.cardAcctNo),
                BankCardWalletPayUnbindActivity.class), BankCardWalletPayUnbindActivity.class, R.id.bankcard_unbind_delete_button);
    }

    @Test
    public void aCardUnboundOnItsManagePageAfterThePasswordLeavesTheList() throws Exception {
        unbindAfterThePassword(card -> routed(ARouter.getInstance().build("/bankcard/unbind_card_manager_activity").withString("BANK_CARD_NO", card.cardAcctNo),
                UnbindCardManageActivity.class), UnbindCardManageActivity.class, R.id.bindcard_unbind_button);
    }

    /** The password page can close without a result (it finishes when its setup fails): the unbind page stays open, with the card not deleted. */
    @Test
    public void aPasswordPageClosedWithoutAResultLeavesTheUnbindPageOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent intent = new Intent(app, BankCardWalletPayUnbindActivity.class).putExtra("BANK_CARD_NO", "6222020200112345678");
        Activity page = Robolectric.buildActivity(BankCardWalletPayUnbindActivity.class, intent).setup().get();
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier tap on the same clock
        page.findViewById(R.id.bankcard_unbind_delete_button).performClick();
        Intent verify = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(page).receiveResult(verify, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void theVerifyListShowsTheBoundCardAndATapOpensItsVerifyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindACard(app);
        // as the password pages open it when the password is forgotten
        CardVerifyListActivity page = Robolectric.buildActivity(CardVerifyListActivity.class,
                routed(ARouter.getInstance().build("/bankcard/card_info_verify_activity"), CardVerifyListActivity.class)).setup().get();
        ListView cards = await(() -> {
            ListView list = page.findViewById(R.id.list_view_all_card);
            return list.getAdapter().getCount() > 0 ? list : null;
        });
        View row = cards.getAdapter().getView(0, null, cards);
        WalletListContent card = row instanceof WalletListContent ? (WalletListContent) row : row.findViewById(R.id.listContent);
        assertTrue(card.getTitleView().getText().toString(), card.getTitleView().getText().toString().startsWith("中国工商银行"));
        Thread.sleep(1100); // taps within a second of another count as one
        card.performClick();
        Intent verify = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CardVerifyInfoInputActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(2, verify.getIntExtra("com.vivo.wallet.ikey.find_back_password_verify_type", 0));
    }
}
