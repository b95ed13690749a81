package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayResourceIds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.component.PayDialogItemView;
import com.vivo.wallet.pay.fragment.PayDialogFragment;
import com.vivo.wallet.pay.fragment.PayWayDialogFragment;
import com.vivo.wallet.resources.bean.PayType;

import org.junit.Before;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;
import pay.plugin.PluginTask;
import pay.plugin.PluginTaskManager;

/**
 * The NFC plugin's order through PayActivity (/pay/payActivity, app type "1"): the order is made at
 * the stand-in, the pay dialog shows it, and the password pays it. The order's answer comes back on
 * the main looper while the page starts (no timer or retry holds it); the first start in a JVM
 * takes seconds of class loading, and the dialog is found by its class, since
 * SecurityDialogFragment.show leaves it without its tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayActivityJobTest {
    /**
     * Amounts are in fen: 1200 shows as ¥12.00 and leaves 10000 - 1200 = 8800 of the balance. The
     * refusal test swaps "1200" for "0", which changes only the fee while "1200" appears just once
     * here.
     */
    private static final String ORDER = "{\"data\":{\"appId\":\"app1\",\"merchantNo\":\"M1\",\"outTradeOrderNo\":\"O1\",\"totalFee\":1200,"
            + "\"sign\":\"s\",\"signType\":\"RSA\",\"productDesc\":\"Tea\",\"currencyType\":\"CNY\"}}";

    @Rule
    public final TestRule processState = Start.keepProcessState();
    private WalletServer server;
    private PayActivity page;

    /**
     * Each of up to 200 rounds runs 50 ms of the paused main looper, then sleeps 20 ms so other
     * threads can post their answers. That gives at most 10 s of looper time before `what` fails
     * the test.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private void open(String order) {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent(app, PayActivity.class).putExtra("com.vivo.wallet.ikey.apptype", "1").putExtra("prepayparam", order);
        page = Robolectric.buildActivity(PayActivity.class, request).setup().get();
    }

    /** Opens the page on the order and returns its pay dialog once the stand-in's order shows. */
    private Dialog payDialog() throws Exception {
        open(ORDER);
        // The fragment list stays empty until the order's answer has come back on the main looper.
        await("the pay dialog opens", () -> !page.getSupportFragmentManager().getFragments().isEmpty());
        // The pay dialog is taken to be the first and only fragment.
        DialogFragment shown = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof PayDialogFragment);
        // Exactly one order request is allowed; creating the order twice would count 2.
        assertEquals(1, server.state().count("/api/trade/wallet/order"));
        return shown.getDialog();
    }

    /**
     * The wait also requires exactly one pay request at the server, so a second submission fails
     * the wait instead of passing it.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        await("the stand-in answers the payment", () -> server.state().count("/api/trade/wallet/pay") == 1 && done.getAsBoolean());
    }

    /** Waits for the dialog that shows {@code text} once the stand-in answered the payment; the pay request's progress dialog comes first. */
    private void awaitDialogShowing(String text) throws InterruptedException {
        // The list is cleared on each round so that text from an earlier dialog never counts.
        List<String> texts = new ArrayList<>();
        await(() -> {
            texts.clear();
            // Only the latest dialog is read: while the progress dialog is still the latest, the
            // wait keeps polling.
            Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
            return texts.contains(text);
        });
    }

    @Before
    public void noTask() throws Exception {
        // No task is left under "app1" by an earlier test. Only the tests that put one there read
        // a result from it.
        PluginTaskManager.getInstance().tasks.remove("app1");
        Start.boot(RuntimeEnvironment.getApplication());
        server = Start.pointAtServer();
        // The reset brings the balance back to 10000 and the request counts to zero, which the
        // asserts rely on.
        server.reset();
    }

    /** A request straight to the stand-in, as the bind pages make it. */
    private JsonObject post(String pathAndQuery) throws Exception {
        // NO_PROXY keeps any configured proxy away from the loopback request.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection(Proxy.NO_PROXY);
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void theStandInsOrderIsShownAndThePasswordPaysIt() throws Exception {
        PluginTask task = new PluginTask();
        PluginTaskManager.getInstance().tasks.put("app1", task);
        try {
            Dialog dialog = payDialog();
            assertEquals("¥12.00", ((TextView) dialog.findViewById(PayResourceIds.amount_text)).getText().toString());
            List<String> texts = new ArrayList<>();
            Start.collectTexts(dialog.getWindow().getDecorView(), texts);
            assertEquals("Enter payment password", texts.get(0));
            ((EditText) dialog.findViewById(PayResourceIds.password_edit_text)).setText("123456");
            await(page::isFinishing);
            assertEquals("paid from the balance", 10000 - 1200, server.state().balance());
            assertTrue(Shadows.shadowOf(page).getResultIntent().getBooleanExtra("payIsNfc", false));
            assertTrue("the plugin's task holds the success", task.toString().contains("6000"));
        } finally {
            PluginTaskManager.getInstance().tasks.remove("app1");
        }
    }

    @Test
    public void theBalanceChosenInThePayWayDialogPaysInsteadOfTheDefaultCard() throws Exception {
        // a card bound at the stand-in: the card's check sends a code, the bind takes it
        String token = post("/api/bankcard/verifyRisk?cardNo=6222020200112345678&phoneNo=13912345678").getAsJsonObject("data").get("cardToken").getAsString();
        // The bind takes the SMS code the server recorded for this card token.
        post("/api/bankcard/bindcard?cardToken=" + token + "&verificationCode=" + server.state().lastSmsCode(token));
        Dialog dialog = payDialog();
        PayDialogItemView payWay = dialog.findViewById(PayResourceIds.pay_type_item);
        assertEquals("the card is the default", "中国工商银行", payWay.getItemNameTv().getText().toString());

        payWay.performClick();
        // SecurityDialogFragment.show leaves the dialog without its tag: it is found by its class
        await("the pay way dialog opens", () -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayWayDialogFragment));
        ListView ways = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PayWayDialogFragment)
                .map(f -> ((PayWayDialogFragment) f).getDialog().<ListView>findViewById(PayResourceIds.payWayList)).findFirst().get();
        int balance = 0;
        // Nothing bounds this search: if no row is "BALANCE", it runs past the end of the list.
        while (!"BALANCE".equals(((PayType) ways.getAdapter().getItem(balance)).getPaymentWayCode())) {
            balance++;
        }
        // The row's position is passed as both position and id.
        ways.performItemClick(ways.getAdapter().getView(balance, null, ways), balance, balance);
        // Idling lets the choice reach the pay dialog before its pay-way name is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse("中国工商银行".equals(payWay.getItemNameTv().getText().toString()));

        ((EditText) dialog.findViewById(PayResourceIds.password_edit_text)).setText("123456");
        await(page::isFinishing);
        assertEquals("paid from the balance", 10000 - 1200, server.state().balance());
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndPaysNothing() throws Exception {
        Dialog dialog = payDialog();
        ((EditText) dialog.findViewById(PayResourceIds.password_edit_text)).setText("000000");
        // The error dialog appears after the server has counted the pay request, so the balance
        // check below sees the server's final state.
        awaitDialogShowing(page.getString(ResourceIds.pwdErrorTip));
        assertFalse(page.isFinishing());
        assertEquals(10000, server.state().balance());
    }

    @Test
    public void aWrongPasswordWithTwoTriesLeftTellsHowManyAreLeft() throws Exception {
        Dialog dialog = payDialog();
        // two wrong tries at the password check leave three, this one leaves two
        post("/security_center/password/verify?password=000000");
        post("/security_center/password/verify?password=000000");
        ((EditText) dialog.findViewById(PayResourceIds.password_edit_text)).setText("000000");
        // The server counts wrong tries across both the password check and the payment.
        awaitDialogShowing("Wrong password, 2 tries left");
    }

    @Test
    public void anOrderTheStandInRefusesClosesThePageAndHandsThePluginItsError() throws Exception {
        PluginTask task = new PluginTask();
        PluginTaskManager.getInstance().tasks.put("app1", task);
        try {
            // A fee of 0 makes the server refuse the order, so no pay dialog is ever shown.
            open(ORDER.replace("1200", "0"));
            await("the page closes", page::isFinishing);
            assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());
            // the refusal carries no order data: the page reports the order error of its table
            assertTrue(task.toString(), task.toString().contains("mResultCode=-1000"));
        } finally {
            PluginTaskManager.getInstance().tasks.remove("app1");
        }
    }
}
