package com.vivo.wallet.bankcard.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.utils.BankCardUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pwd.presenter.PwdInputPresenter;
import app.pwd.view.PwdInputView;
import backend.WalletServer;
import bankcard.callback.BindCardFullCallback;
import bankcard.presenter.CardBindInfoInputPresenter;
import host.Start;

/** Managing bank cards: the bound cards are listed, and a card unbound with the payment password leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class CardListJobTest {
    /** The arguments of the last call a screen got from a presenter, by method name. */
    private final Map<String, Object[]> calls = new HashMap<>();

    /**
     * Records each call's arguments by method name and returns null. Only methods returning void
     * or an object can be called on it. Null arguments become an empty array.
     */
    private <T> T screen(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The entry is removed, so a later wait on the same call waits for a new call, not this one.
     */
    private Object[] await(String call) throws InterruptedException {
        idleUntil(() -> calls.containsKey(call));
        return calls.remove(call);
    }

    /** Waits until the live data holds a value other than {@code old}. */
    private <T> T awaitValue(LiveData<T> data, T old) throws InterruptedException {
        // Compared by identity, so a new list from a later query counts as new even if it is
        // equal.
        idleUntil(() -> data.getValue() != null && data.getValue() != old);
        return data.getValue();
    }

    /** What the start and the requests set for the whole process goes back, out of the other tests' way. */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theBoundCardsAreListedAndAnUnboundCardLeavesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);

        // a card is bound at the stand-in with its SMS code
        CardBindInfoInputPresenter bindInput = new CardBindInfoInputPresenter(screen(BindCardFullCallback.class), null, 0);
        Map<String, String> holder = new HashMap<>();
        holder.put("cardNo", "6222020200112345678");
        holder.put("userName", "张三");
        holder.put("idNo", "110101199001011234");
        holder.put("phoneNo", "13912345678");
        bindInput.verifyCardInfo(3, BankCardUrls.addValidateRiskUrl, holder);
        Map<String, String> bind = new HashMap<>();
        // The second argument of onCardInfoVerified holds the card token that the bind needs.
        bind.put("cardToken", ((CardInfoVerifyResult) await("onCardInfoVerified")[1]).getData().getCardToken());
        // The SMS code most recently sent to the holder's phone.
        bind.put("verificationCode", server.state().lastSmsCode("13912345678"));
        bindInput.bindCard(BankCardUrls.bindBankCardUrl, bind);
        String cardId = ((BindCardResult) await("onBindCardResult")[0]).getData().getCardId();

        CardListViewModel cards = new CardListViewModel(app);
        cards.queryFastCardList("FastPayCardListActivity", false);
        // With null as the old value, the first value set is taken.
        List<FastBankCard> listed = awaitValue(cards.getBankCardListData(), null);
        assertEquals(1, listed.size());
        assertEquals(cardId, listed.get(0).cardId);

        // unbinding asks for the payment password first (the stand-in's is 123456)
        new PwdInputPresenter(screen(PwdInputView.class)).verifyPassword(0, "123456");
        // The verify token is the second argument of onTokenReceived.
        String verifyToken = (String) await("onTokenReceived")[1];
        assertNotNull(verifyToken);
        cards.unbindCard(verifyToken, cardId, "");
        // Code "0" is a successful unbind.
        assertEquals("0", awaitValue(cards.getNetworkResultData(), null).getCode());
        cards.queryFastCardList("FastPayCardListActivity", false);
        // The first list is passed as the old value, so this waits for what the second query sets.
        assertTrue("the unbound card leaves the list", awaitValue(cards.getBankCardListData(), listed).isEmpty());
    }
}
