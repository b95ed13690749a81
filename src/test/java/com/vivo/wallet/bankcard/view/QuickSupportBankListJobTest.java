package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.search.VSearchView2;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.bankcard.adapter.SupportBankCardAdapter;
import com.vivo.wallet.bankcard.bean.SupportBankCard;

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
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bankcard.callback.SupportedBankCallback;
import bankcard.presenter.CardNumberInputPresenter;
import host.Start;

/**
 * The support bank list that the card number page opens shows the banks that page fetched from the stand-in
 * and kept: those whose card kinds the list keeps (debit "5", debit and credit "15"); a search that finds no bank
 * shows the blank page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class QuickSupportBankListJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Start.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void theFetchedBanksAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        // the card number page fetches the supported banks and keeps them
        boolean[] fetched = new boolean[1];
        new CardNumberInputPresenter((SupportedBankCallback) Proxy.newProxyInstance(SupportedBankCallback.class.getClassLoader(),
                new Class<?>[]{SupportedBankCallback.class}, (proxy, method, args) -> fetched[0] = true), "bind").queryBankList(0);

        FragmentActivity cardNumberPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int i = 0; i < 200 && !fetched[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(fetched[0]);
        // as CardNumberInputActivity opens it by its route /bankcard/quick_support_bank_list_activity
        ARouter.getInstance().build("/bankcard/quick_support_bank_list_activity").withString("scene_external_use_pay_sdk", "1")
                .withInt("BindCardSourceKey", 0).navigation(cardNumberPage);
        Intent open = null;
        for (int i = 0; i < 200 && open == null; i++) { // the route goes on after its interceptors, on their thread
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            open = Shadows.shadowOf(cardNumberPage).getNextStartedActivity();
        }
        assertEquals(QuickSupportBankListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(QuickSupportBankListActivity.class, open).setup().get();
        for (int i = 0; i < 200 && !texts(list).contains("中国工商银行"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(texts(list).toString(), texts(list).contains("中国工商银行"));

        // a name that no bank holds: the list goes and the blank page (VBlankView) shows the empty list's words
        ((VSearchView2) list.findViewById(R.id.quickBankSearchView)).getSearchEdit().setText("ZZZ");
        View blank = list.findViewById(R.id.quickBankBlankView);
        String noBank = list.getString(R.string.bankcard_empty_bank_list);
        for (int i = 0; i < 200 && !texts(list).contains(noBank); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(list).toString(), texts(list).contains(noBank) && !texts(list).contains("中国工商银行"));
    }

    @Test
    public void clearingTheResultsTakesTheirRowsOffTheList() {
        Start.boot(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView results = new RecyclerView(page);
        results.setLayoutManager(new LinearLayoutManager(page));
        results.setItemAnimator(null);
        SupportBankCardAdapter adapter = new SupportBankCardAdapter(page);
        results.setAdapter(adapter);
        page.setContentView(results);
        List<SupportBankCard> banks = new ArrayList<>();
        for (String name : new String[]{"中国工商银行", "中国建设银行"}) {
            SupportBankCard bank = new SupportBankCard();
            bank.setMBankName(name);
            banks.add(bank);
        }
        adapter.setCardsWithKeyword(banks, "银行");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.getChildCount());

        // as the page does when the search goes empty or is left
        adapter.clearCards();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void aPageAppendedToTheShownBanksIsListedBelowThem() {
        Start.boot(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        SupportBankCardAdapter adapter = new SupportBankCardAdapter(page);
        list.setAdapter(new ConcatAdapter(adapter)); // which counts the rows by the adapter's notices
        page.setContentView(list);
        adapter.appendCards(banks("中国工商银行", "中国建设银行"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        adapter.appendCards(banks("中国农业银行", "中国银行", "交通银行"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[中国工商银行, 中国建设银行, 中国农业银行, 中国银行, 交通银行]", texts(page).toString());
    }

    private static List<SupportBankCard> banks(String... names) {
        List<SupportBankCard> banks = new ArrayList<>();
        for (String name : names) {
            SupportBankCard bank = new SupportBankCard();
            bank.setMBankName(name);
            banks.add(bank);
        }
        return banks;
    }
}
