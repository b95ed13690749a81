package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.pay.R;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import backend.WalletServer;
import bankcard.callback.BindCardFullCallback;
import bankcard.presenter.CardBindInfoInputPresenter;
import host.Start;
import webview.dns.DnsProvider;
import webview.dns.HttpDnsManager;

/** The bound card list page: the cards bound at the backend are listed, and a tap on one opens its info page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class FastPayCardListActivityTest {
    private final Map<String, Object[]> calls = new HashMap<>();
    private DnsProvider dnsProvider;

    private <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200 && found.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("calls: " + calls.keySet(), found.get() != null);
        return found.get();
    }

    @After
    public void restoreProcessState() throws Exception {
        Start.restoreProcessState(dnsProvider);
    }

    @Test
    public void theBoundCardIsListedAndATapOpensItsInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dnsProvider = HttpDnsManager.getDnsProvider();
        Start.boot(app);
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteTableRegister.registerAll();
        ARouter.init(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        BindCardFullCallback screen = (BindCardFullCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BindCardFullCallback.class}, (proxy, method, args) -> calls.put(method.getName(), args));
        CardBindInfoInputPresenter bind = new CardBindInfoInputPresenter(screen, null, 0);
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
                ((com.vivo.wallet.base.component.view.vivo.WalletButton) infoPage.findViewById(R.id.bankcard_more_info_first_action)).getButtonTextView().getText().toString());
    }
}
