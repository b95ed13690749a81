package com.vivo.wallet.redpacket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayId;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ViewIds;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/** The red packet balance goes to a bound card: the withdraw page asks for the password, the server pays out, the result page shows the amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as RedPacketHomeJobTest: the app booted here stays out of the other tests' sandbox
public class RedPacketWithdrawJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The page's https requests go to this sandbox's stand-in, not to one that a test of another sandbox started. */
    @Before
    public void useThisSandboxesServer() {
        System.clearProperty("https.proxyHost");
    }

    @Test
    public void theBalanceIsWithdrawnToTheBoundCardAndTheResultPageShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        // the user's card, bound at the server with the SMS code it sent
        String token = ask(server, "/user_center/bankcard/bind/validate?cardNo=6222020200112345678&phone=13800138000").get("cardToken").getAsString();
        ask(server, "/user_center/bankcard/bindbankcard?cardToken=" + token + "&verificationCode=" + server.state().lastSmsCode(token));

        // the red packet home hands its balance to the withdraw page
        RedPacketHomeActivity home = Robolectric.buildActivity(RedPacketHomeActivity.class).setup().get();
        TextView homeBalance = home.findViewById(PayResourceIds.balanceTextId);
        // The withdraw button is tapped only after the balance has arrived, since the home hands
        // that balance on to the withdraw page.
        waitFor(() -> "8.88".contentEquals(homeBalance.getText()));
        home.findViewById(ViewIds.WITHDRAW_BUTTON_ID).performClick();
        Intent withdrawIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RedPacketWithdrawActivity.class.getName(), withdrawIntent.getComponent().getClassName());

        RedPacketWithdrawActivity page = Robolectric.buildActivity(RedPacketWithdrawActivity.class, withdrawIntent).setup().get();
        // An enabled confirm button is the sign that the withdraw page has finished loading.
        waitFor(() -> page.findViewById(PayResourceIds.confirmButtonId).isEnabled());

        // the server's other withdrawal ways show below the card; choosing one unchecks the card, and the card taken back unchecks it
        RecyclerView otherWays = page.findViewById(PayResourceIds.otherPayTypeRecyclerId);
        waitFor(() -> otherWays.getChildCount() == 2);
        java.util.List<String> wayTexts = new java.util.ArrayList<>();
        Start.collectTexts(otherWays, wayTexts);
        assertEquals(java.util.Arrays.asList("", "支付宝", "Up to 200.00 a time", "", "微信", "Up to 500.00 a time"), wayTexts); // "": the radios
        CompoundButton cardRadio = page.findViewById(PayResourceIds.payTypeRadioId);
        CompoundButton alipayRadio = otherWays.getChildAt(0).findViewById(PayId.rb_select);
        otherWays.getChildAt(0).findViewById(PayId.rl_item).performClick();
        assertTrue(alipayRadio.isChecked() && !cardRadio.isChecked());
        page.findViewById(PayResourceIds.checkContainerId).performClick();
        waitFor(() -> !alipayRadio.isChecked());
        assertTrue(cardRadio.isChecked() && !alipayRadio.isChecked());
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // the home's withdraw tap, within the second
        page.findViewById(PayResourceIds.confirmButtonId).performClick();
        // Peeking leaves the intent in place, so the getNextStartedActivityForResult below still
        // finds it.
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        // The init request must come exactly once, before the password is asked for.
        assertEquals(1, server.state().count("/marketing/redpacket/withdraw/init"));
        ShadowActivity.IntentForResult verify = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VerifyPwdActivity.class.getName(), verify.intent.getComponent().getClassName());

        // the password page answers that the password was right
        Shadows.shadowOf(page).receiveResult(verify.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 0).putExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY", "VT1"));
        waitFor(() -> server.state().count("/marketing/redpacket/withdraw/v3") == 1);
        waitFor(page::isFinishing); // the answer reaches the page after the server has counted the request
        Intent result = Shadows.shadowOf(page).getNextStartedActivity();
        // Only one password intent is skipped; any other intent left in front fails the class
        // check below.
        if (result != null && VerifyPwdActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = Shadows.shadowOf(page).getNextStartedActivity(); // the password page, asked for a result, stands first in this list
        }
        assertEquals(CashResultSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // This reads straight from the server, so a "0" shows that the payout happened there and
        // not only on the pages.
        assertEquals("the packet is spent", "0", ask(server, "/marketing/redpacket/account/withdrawable_cash").get("amount").getAsString());

        CashResultSuccessActivity resultPage = Robolectric.buildActivity(CashResultSuccessActivity.class, result).setup().get();
        assertEquals("8.88", ((TextView) resultPage.findViewById(PayResourceIds.amountText)).getText().toString());
        java.util.List<String> texts = new java.util.ArrayList<>();
        Start.collectTexts(resultPage.getWindow().getDecorView(), texts);
        assertEquals("Withdrawal details", texts.get(0));
        // the withdrawal's time and the money's due time read as dates, two hours apart
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("yyyy/M/d HH:mm:ss");
        // With this pattern, "2030/6/30 09:05:00" parses and plus two hours is "2030/6/30
        // 11:05:00". At 23:30 the due time rolls to 01:30 the next day, and parse throws if either
        // text has another form.
        java.time.LocalDateTime created = java.time.LocalDateTime.parse(
                ((TextView) resultPage.findViewById(PayResourceIds.withdrawCreateTimeText)).getText(), shown);
        assertEquals(created.plusHours(2), java.time.LocalDateTime.parse(
                ((TextView) resultPage.findViewById(PayResourceIds.estimatedArrivalTimeText)).getText(), shown));
    }

    /** The data of the server's answer to a plain request. */
    private static JsonObject ask(WalletServer server, String path) throws Exception {
        // NO_PROXY keeps this request off any proxy named in the JVM-wide system properties, and
        // it goes over plain http to the local port.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            // Every caller reads a member of the "data" object; an answer without "data" yields
            // null there and the caller throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * Polls for at most 100 rounds of 50 ms (about 5 s) and returns without failing when time runs
     * out, so the next assertion carries the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs the tasks posted by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
