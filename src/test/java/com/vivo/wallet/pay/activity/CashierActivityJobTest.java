package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayViewIds;
import com.vivo.wallet.pay.fragment.PayWayFragment;
import com.vivo.wallet.pay.plugin.InvokeActivity;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.TransResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * The first cashier (/pay/CashierActivity) on an order of the stand-in: InvokeActivity makes the
 * order and starts the cashier by its route, the cashier shows the amount, the pay button asks for
 * the password (fragment_password) and the password pays the order from the balance. The route's
 * start is seen once ARouter works on the test's application (Start.bootWithRoutes). The paid answer
 * closes the cashier with it (onCashierExit), and InvokeActivity hands it on to its own caller as paid.
 * With a card bound, the card is the default pay way; a tap on it opens the pay way sheet (PayWayFragment),
 * and the balance picked there pays instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierActivityJobTest {
    private static final String ORDER = "{\"appId\":\"app1\",\"code\":\"0\",\"data\":{\"appId\":\"app1\",\"merchantNo\":\"M1\",\"outTradeOrderNo\":\"O1\","
            + "\"productDesc\":\"Tea\",\"currencyType\":\"CNY\",\"totalFee\":1200,\"sign\":\"s\",\"signType\":\"RSA\"}}";

    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(what, reached);
    }

    /** The page that makes the order and starts the cashier, and the start it asked for. */
    private InvokeActivity invoke;
    private final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

    /** Opens the cashier on the order that InvokeActivity makes at the stand-in. */
    private CashierActivity openCashier(Application app) throws Exception {
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        invoke = Robolectric.buildActivity(InvokeActivity.class, new Intent(app, InvokeActivity.class)
                .putExtra("prepayparam", ORDER).putExtra("nfcPayType", 0)).setup().get();
        await("the cashier opens", () -> (started[0] = Shadows.shadowOf(invoke).getNextStartedActivityForResult()) != null);
        assertEquals(CashierActivity.class.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(CashierActivity.class, started[0].intent).setup().get();
    }

    /** The pay button asks for the password, which is given. */
    private static void payWithPassword(CashierActivity cashier) throws Exception {
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayResourceIds.payButtonId).performClick();
        await("the password page shows", () -> cashier.findViewById(PayResourceIds.passwordInput) != null);
        ((EditText) cashier.findViewById(PayResourceIds.passwordInput)).setText("123456");
    }

    /** A request straight to the stand-in, as the bind pages make it; returns its data. */
    private static com.google.gson.JsonObject post(WalletServer server, String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Whether the view holds the plain loading text, as a loading dialog shows it. */
    private static boolean showsLoadingText(View view) {
        if (view instanceof TextView) {
            return view.getContext().getString(R.string.loadingText).contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsLoadingText(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBalancePickedInThePayWaySheetPaysInsteadOfTheDefaultCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        String token = post(server, "/api/bankcard/verifyRisk?cardNo=6222020200112345678&phoneNo=13912345678").get("cardToken").getAsString();
        post(server, "/api/bankcard/bindcard?cardToken=" + token + "&verificationCode=" + server.state().lastSmsCode(token));
        CashierActivity cashier = openCashier(app);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the card is the default", ((TextView) cashier.findViewById(PayViewIds.cardTitle)).getText().toString().contains("中国工商银行"));
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayViewIds.cardContainer).performClick();
        ListView[] ways = new ListView[1];
        int[] balance = {-1};
        await("the pay way sheet lists the balance", () -> {
            // SecurityDialogFragment.show leaves the sheet without its tag: it is found by its class
            cashier.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PayWayFragment && ((PayWayFragment) f).getDialog() != null)
                    .forEach(f -> ways[0] = ((PayWayFragment) f).getDialog().findViewById(PayResourceIds.payWayList));
            for (int i = 0; ways[0] != null && ways[0].getAdapter() != null && i < ways[0].getAdapter().getCount(); i++) {
                Object way = ways[0].getAdapter().getItem(i);
                if (way instanceof PayType && "BALANCE".equals(((PayType) way).getPaymentWayCode())) {
                    balance[0] = i;
                }
            }
            return balance[0] >= 0;
        });
        ways[0].performItemClick(ways[0].getAdapter().getView(balance[0], null, ways[0]), balance[0], balance[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        payWithPassword(cashier);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("paid from the balance, not the card", 10000 - 1200, server.state().balance());
    }

    @Test
    public void anOrderOfTheStandInIsShownInTheCashierAndThePasswordPaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        CashierActivity cashier = openCashier(app);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.00", ((TextView) cashier.findViewById(PayResourceIds.amountTextId)).getText().toString());
        assertTrue("the amount is on the screen", Start.wholeOnScreen(cashier.findViewById(PayResourceIds.amountTextId)));
        assertTrue("the pay button is on the screen", Start.wholeOnScreen(cashier.findViewById(PayResourceIds.payButtonId)));
        payWithPassword(cashier);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("paid from the balance", 10000 - 1200, server.state().balance());

        await("the cashier closes", cashier::isFinishing);
        assertTrue("the payment shows a loading dialog while the stand-in is asked", ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> showsLoadingText(dialog.getWindow().getDecorView())));
        assertTrue("and the answer closes it", ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && showsLoadingText(dialog.getWindow().getDecorView())));
        ShadowActivity shadowCashier = Shadows.shadowOf(cashier);
        assertEquals(0, shadowCashier.getResultIntent().getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", -1));
        Shadows.shadowOf(invoke).receiveResult(started[0].intent, shadowCashier.getResultCode(), shadowCashier.getResultIntent());
        assertTrue(invoke.isFinishing());
        TransResult result = new Gson().fromJson(Shadows.shadowOf(invoke).getResultIntent().getStringExtra("com.vivo.wallet.ikey.result"), TransResult.class);
        assertEquals("paid", 6000, result.getResultCode());
        assertEquals("1200", result.getAmount());
    }
}
