package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vivo.pay.VivoPayApp;
import androidx.fragment.app.Fragment;

import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.fragment.IntegralFragment;
import com.vivo.wallet.pay.fragment.VerifyPasswordFragment;
import com.vivo.wallet.pay.fragment.WalletCoinFragment;
import com.vivo.wallet.pay.plugin.SdkPreActivityForLoginCheck;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.app.HoverActivitiesTest;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.view.TargetView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dialog.SelectDialog;
import com.alipay.sdk.app.PayTask;
import app.res3.IdRes2;
import backend.WalletServer;
import host.Start;

/**
 * The second cashier (/pay/CashierPayActivity) in its full page style (CashierPayFragment,
 * cashier_pay_layout) and in its sheet style (CashierPaySheetFragment): another app's order goes
 * through the pay SDK's page (SdkPreActivityForLoginCheck, its SdkPayBlock) to the stand-in, whose
 * answer opens the cashier in the style the stand-in's order asks for; the pay button asks for the password, the password page has it
 * checked and the order is paid from the balance (/api/trade/submit/v2, its parts in paymentInfos).
 * An order of 20.00 or more is offered the stand-in's coupon (5.00 off), which the amount shown and
 * the amount paid take off; points (the stand-in's points way, up to half the price in steps of 100) are taken off
 * at first, and the points page (IntegralFragment) sets how many the payment spends, or, for points offered as a
 * use / don't use choice, the choice dialog (SelectDialog) does; a wrong password is refused with the tries left and pays nothing. The paid order's result page shows what the stand-in answered, and its done button closes the
 * cashier with the paid answer. On a tablet (the ROM's device type) the cashier drops the wallet's own ways: an order
 * that Alipay alone can pay (the stand-in's offerChannel) goes to Alipay's app behind the channel jump dialog, and the
 * close button is the hover effect's target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierPayActivityJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /** The SDK's page that opened the cashier; closed after the test, as the app's task ends it. */
    private ActivityController<SdkPreActivityForLoginCheck> sdkPage;

    @After
    public void closeTheSdkPage() {
        // Null when open was never reached.
        if (sdkPage != null) {
            sdkPage.pause().stop().destroy();
        }
        // the app keeps it in its process-wide store once the server has listed a digital RMB sub-wallet
        MmkvManager.putBoolean("is_already_register_digital_rmb", false, true);
    }

    /**
     * Checks once before idling, then up to 200 rounds of 50 ms looper time plus a 20 ms sleep;
     * fails with what if never reached.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(what, reached);
    }

    /** Opens the cashier in {@code style} on another app's order of {@code fen} and returns it once the order's amount shows. */
    private CashierPayActivity open(WalletServer server, int fen, int style, int amountId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        // Set before the order is made: the server's answer carries the style. 1 is the full page,
        // 0 the sheet, as these tests use them.
        server.state().setCashierStyle(style);
        // totalFee and amount carry the same fen value, as strings.
        String order = "{\"appId\":\"app1\",\"mchId\":\"M1\",\"outTradeOrderNo\":\"O1\",\"productDesc\":\"Tea\",\"totalFee\":\"" + fen
                + "\",\"amount\":\"" + fen + "\",\"currencyType\":\"CNY\",\"signType\":\"RSA\",\"signData\":\"s\",\"packageName\":\"com.example.shop\"}";
        Intent request = new Intent(app, SdkPreActivityForLoginCheck.class).putExtra("prepayparam", order)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K1");
        // Kept in the field so the After method can close it.
        sdkPage = Robolectric.buildActivity(SdkPreActivityForLoginCheck.class, request).setup();
        SdkPreActivityForLoginCheck bridge = sdkPage.get();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The cashier is started for a result once the server has answered the order.
        await("the cashier opens", () -> (started[0] = Shadows.shadowOf(bridge).getNextStartedActivityForResult()) != null);
        assertEquals(CashierPayActivity.class.getName(), started[0].intent.getComponent().getClassName());
        CashierPayActivity cashier = Robolectric.buildActivity(CashierPayActivity.class, started[0].intent).setup().get();
        // The amount view differs by style; its presence means the order has loaded.
        await("the order shows", () -> cashier.findViewById(amountId) != null);
        return cashier;
    }

    private static void payWithPassword(CashierPayActivity cashier, int payButtonId) throws Exception {
        payWithPassword(cashier, payButtonId, "123456");
    }

    private static void payWithPassword(CashierPayActivity cashier, int payButtonId, String password) throws Exception {
        DoubleClickHelper.resetClickState();
        cashier.findViewById(payButtonId).performClick();
        await("the password page shows", () -> cashier.findViewById(PayResourceIds.passwordInput) != null);
        ((EditText) cashier.findViewById(PayResourceIds.passwordInput)).setText(password);
    }

    @Test
    public void anOrderIsShownInTheSecondCashierAndThePasswordPaysItFromTheBalance() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // Full page style; 1200 fen shows as "12.00".
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        assertEquals("12.00", ((TextView) cashier.findViewById(PayResourceIds.amountText)).getText().toString());
        assertTrue("the amount is on the screen", Start.wholeOnScreen(cashier.findViewById(PayResourceIds.amountText)));
        payWithPassword(cashier, PayResourceIds.payButton);
        // Both counted: the password is checked at the server and the trade then submitted.
        await("the stand-in takes the payment", () -> server.state().count("/api/account/verifypassword") == 1
                && server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("paid from the balance", 10000 - 1200, server.state().balance());
        await("the result page shows the paid order", () -> cashier.findViewById(PayResourceIds.payAmountId) != null
                && "12.00".equals(((TextView) cashier.findViewById(PayResourceIds.payAmountId)).getText().toString()));
        assertEquals("Tea", ((TextView) cashier.findViewById(PayResourceIds.productDescId)).getText().toString());
        assertEquals("Payment succeeded", ((TextView) cashier.findViewById(PayResourceIds.payStatusId)).getText().toString());
        assertTrue("Done is whole on screen", Start.wholeOnScreen(cashier.findViewById(PayResourceIds.confirmButtonId)));
        // The order fragment stays in the manager under its tag, covered by the result page.
        assertTrue("the order page is hidden under the result", Start.hides(cashier.getSupportFragmentManager()
                .findFragmentByTag("CashierOrderProcessFragment").getView(), cashier.findViewById(PayResourceIds.amountText)));
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayResourceIds.confirmButtonId).performClick();
        await("the cashier closes with the stand-in's answer", cashier::isFinishing);
        Intent answer = Shadows.shadowOf(cashier).getResultIntent();
        assertEquals(0, answer.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", -1));
        // The answer's result is the JSON of a PayResponse whose data is the TransResult.
        TransResult paid = new Gson().fromJson(answer.getStringExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY"), PayResponse.class).getData();
        assertEquals("1", paid.getPayResult());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheTriesLeftAndPaysNothing() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        // The server refuses 000000; only 123456 pays in these tests.
        payWithPassword(cashier, PayResourceIds.payButton, "000000");
        TextView[] subtitle = new TextView[1];
        await("the password page tells the tries left", () -> {
            // Looked up anew each round, since the password fragment's view may come after the
            // click.
            for (Fragment fragment : cashier.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VerifyPasswordFragment && fragment.getView() != null) {
                    subtitle[0] = fragment.getView().findViewById(PayResourceIds.subtitleText);
                }
            }
            // One wrong entry leaves 4 tries.
            return subtitle[0] != null && "Wrong password, 4 tries left".equals(subtitle[0].getText().toString());
        });
        assertEquals("nothing is submitted", 0, server.state().count("/api/trade/submit/v2"));
        assertEquals(10000, server.state().balance());
    }

    @Test
    public void theSheetStyleShowsTheOrderAndThePasswordPaysIt() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // Sheet style: the price shows in productPriceTv and the pay button is btnConfirm.
        CashierPayActivity cashier = open(server, 1500, 0, PayResourceIds.productPriceTv);
        assertEquals("15.00", ((TextView) cashier.findViewById(PayResourceIds.productPriceTv)).getText().toString());
        payWithPassword(cashier, PayResourceIds.btnConfirm);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("paid from the balance", 10000 - 1500, server.state().balance());
    }

    /**
     * This app (com.vivo.pay) is not offered the digital RMB way (CashierOrderPresenter2 keeps it for the wallet
     * app alone), but the cashier asks for the user's sub-wallets as it opens: one listed records her as registered.
     */
    @Test
    public void theCashierAsksForTheDigitalRmbSubWalletsAndRecordsAUserWhoHasOne() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // Cleared first, so only this run's sub-wallet query can set it.
        MmkvManager.putBoolean("is_already_register_digital_rmb", false, true);
        server.state().openDcepWallet("工商银行");
        CashierPayActivity cashier = open(server, 1500, 0, PayResourceIds.productPriceTv);
        // This query is counted under its method name, not a path.
        await("the sub-wallets are asked for and the user recorded as registered", () -> server.state().count("vivopay.dcep.payway.query") == 1
                && MmkvManager.getBoolean("is_already_register_digital_rmb", false, true));
        payWithPassword(cashier, PayResourceIds.btnConfirm);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("paid from the balance", 10000 - 1500, server.state().balance());
    }

    @Test
    public void theCouponThatTheOrderOffersLowersTheAmountShownAndPaid() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // 3000 fen is at least 2000, so the coupon applies: 30.00 less 5.00 is 25.00.
        CashierPayActivity cashier = open(server, 3000, 1, PayResourceIds.amountText);
        assertEquals("30.00 less the stand-in's coupon of 5.00", "25.00", ((TextView) cashier.findViewById(PayResourceIds.amountText)).getText().toString());
        payWithPassword(cashier, PayResourceIds.payButton);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("the coupon paid 5.00 of it", 10000 - 2500, server.state().balance());
    }

    /** Taps the order's wallet coin row and returns the coin sheet once it shows. */
    private static Dialog openCoinSheet(CashierPayActivity cashier) throws Exception {
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayIds.wallet_coin_layout).performClick();
        Dialog[] sheet = new Dialog[1];
        // The sheet is a dialog fragment found by class each round; its dialog exists only once
        // shown.
        await("the coin sheet shows", () -> {
            for (Fragment fragment : cashier.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WalletCoinFragment && ((WalletCoinFragment) fragment).getDialog() != null) {
                    sheet[0] = ((WalletCoinFragment) fragment).getDialog();
                }
            }
            return sheet[0] != null && sheet[0].isShowing();
        });
        return sheet[0];
    }

    @Test
    public void walletCoinsPickedInTheirSheetLowerTheAmountShownAndUnpickedRaiseItAgain() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // 300 coins are worth 3.00, all of it usable on 12.00.
        server.state().setWalletCoins(300);
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        TextView amount = cashier.findViewById(PayResourceIds.amountText);
        TextView coinRow = cashier.findViewById(PayIds.wallet_coin_amount);
        assertEquals("12.00", amount.getText().toString());
        assertEquals("¥3.00 available", coinRow.getText().toString());

        Dialog sheet = openCoinSheet(cashier);
        assertEquals("共300币，本单可用300币", ((TextView) sheet.findViewById(PayResourceIds.title_text_id)).getText().toString());
        assertEquals("可用300币抵扣3.00元", ((TextView) sheet.findViewById(PayResourceIds.gift_deduction_text_id)).getText().toString());
        // The first option uses the coins: 12.00 less 3.00 is 9.00.
        sheet.findViewById(PayResourceIds.first_option_id).performClick();
        await("the coins are taken off", () -> "9.00".equals(amount.getText().toString()));
        assertEquals("-¥3.00", coinRow.getText().toString());

        // Opened again and found anew, not the earlier dialog.
        sheet = openCoinSheet(cashier);
        // The second option gives the coins back.
        sheet.findViewById(PayResourceIds.second_option_id).performClick();
        await("the coins are given back", () -> "12.00".equals(amount.getText().toString()));
        assertEquals("¥3.00 available", coinRow.getText().toString());
    }

    @Test
    public void pointsTypedOnThePointsPageLowerTheAmountShownAndAreSpentByThePayment() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // 500 points against 12.00: up to half, 6.00, may go to points in steps of 100, so all 500
        // (5.00) are used at first and 7.00 shows.
        server.state().setIntegral(500);
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        TextView amount = cashier.findViewById(PayResourceIds.amountText);
        assertEquals("the 500 points that 12.00 can take are used at first", "7.00", amount.getText().toString());

        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayIds.integral_layout).performClick();
        Fragment[] page = new Fragment[1];
        await("the points page shows", () -> (page[0] = cashier.getSupportFragmentManager().findFragmentByTag("IntegralFragment")) != null
                && page[0].getView() != null);
        assertTrue(page[0] instanceof IntegralFragment);
        ((EditText) page[0].getView().findViewById(PayResourceIds.integralEditText)).setText("2");
        WalletButton use = page[0].getView().findViewById(PayResourceIds.confirmButton);
        assertEquals("Use 200 points", use.getButtonTextView().getText().toString());
        DoubleClickHelper.resetClickState();
        use.performClick();
        // 12.00 less 200 points (2.00) is 10.00.
        await("only 200 points are taken off", () -> "10.00".equals(amount.getText().toString()));
        // Either removed or hidden counts as closed.
        await("the points page closes", () -> !page[0].isAdded() || page[0].isHidden());
        assertTrue("the cashier stays", !cashier.isFinishing());

        payWithPassword(cashier, PayResourceIds.payButton);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        // 10000 less 1000 paid, and 500 less 200 points leaves 300.
        assertEquals("the rest paid from the balance", 10000 - 1000, server.state().balance());
        assertEquals("the points spent", 300, server.state().integral());
    }

    @Test
    public void pointsOfferedAsAChoiceAreLeftUnusedInTheChoiceDialogAndThePaymentSpendsNone() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        server.state().setIntegral(500);
        // Model "1" offers the points as a use / don't use choice in SelectDialog instead of the
        // points page.
        server.state().setIntegralModel("1");
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        TextView amount = cashier.findViewById(PayResourceIds.amountText);
        assertEquals("the 500 points are used at first", "7.00", amount.getText().toString());

        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayIds.integral_layout).performClick();
        // The choice dialog shows on the click itself, with no wait.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof SelectDialog && choice.isShowing());
        ListView choices = choice.findViewById(IdRes2.listView);
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("Use 500 points", choices.getAdapter().getItem(0));
        assertEquals("Don't use points", choices.getAdapter().getItem(1));
        // Row 1 is "Don't use points".
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        await("the points are given back", () -> "12.00".equals(amount.getText().toString()));
        assertEquals("Points not used", ((TextView) cashier.findViewById(PayIds.integral_pay_amount)).getText().toString());
        assertTrue("the dialog closes", !choice.isShowing());

        payWithPassword(cashier, PayResourceIds.payButton);
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("all paid from the balance", 10000 - 1200, server.state().balance());
        assertEquals("no points spent", 500, server.state().integral());
    }

    @Test
    @Config(shadows = HoverActivitiesTest.Tablet.class)
    public void onATabletAnOrderThatOnlyAlipayCanPayIsHandedToAlipayBehindTheChannelJumpDialog() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        server.state().offerChannel("ALIPAY_APP"); // beside the wallet's ways, which a tablet drops
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        // Set before the cashier starts Alipay's payment, which takes this result.
        PayTask.setNextResultForTest("9000", ""); // Alipay's app pays the order it is handed
        // No tap is made: with the wallet's ways dropped, the cashier submits for Alipay by
        // itself.
        await("the cashier starts Alipay's payment on its own", () -> server.state().count("/api/trade/submit/v2") == 1);
        Dialog jump = ShadowDialog.getLatestDialog();
        assertEquals("Opening the payment app…", ((TextView) jump.findViewById(PayResourceIds.textId)).getText().toString());
        // The trade order number comes from the server's answer that opened the cashier.
        OpenPlatformResponse order = new Gson().fromJson(cashier.getIntent().getStringExtra("openpayresult"), OpenPlatformResponse.class);
        server.state().paidByChannel(order.getTradeOrderNo(), "ALIPAY_APP"); // and tells the wallet's server
        await("the dialog closes on the stand-in's answer", () -> !jump.isShowing());
        await("the result page shows the order that Alipay paid", () -> cashier.findViewById(PayResourceIds.payAmountId) != null
                && "12.00".equals(((TextView) cashier.findViewById(PayResourceIds.payAmountId)).getText().toString()));
        // Alipay paid, so the wallet balance of 10000 is untouched.
        assertEquals("the balance stays", 10000, server.state().balance());
    }

    @Test
    @Config(shadows = HoverActivitiesTest.Tablet.class)
    @SuppressWarnings("unchecked")
    public void onATabletTheCashiersCloseButtonIsAHoverTargetAndAMouseOverItBringsTheShadow() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        server.state().offerChannel("ALIPAY_APP"); // the way that a tablet keeps
        CashierPayActivity cashier = open(server, 1200, 1, PayResourceIds.amountText);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the targets' places follow the layout
        View close = cashier.findViewById(PayResourceIds.closeButton);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // The close button's centre in window coordinates.
        at[0] += close.getWidth() / 2;
        at[1] += close.getHeight() / 2;
        // the effect's helper (the cashier's MultiShadowHelper) keeps its targets and its shadow to itself
        Field helper = HoverEffect.class.getDeclaredField("mHoverEventHelper");
        helper.setAccessible(true);
        HoverEventHelper shadows = (HoverEventHelper) helper.get(cashier.getHoverEffect());
        Field groups = HoverEventHelper.class.getDeclaredField("targetGroups");
        groups.setAccessible(true);
        // The close button's first hover target.
        TargetView target = ((Map<View, List<TargetView>>) groups.get(shadows)).get(close).get(0);
        assertTrue("the close button's place " + target.getHotSpot(), target.getHotSpot().contains(at[0], at[1]));

        long now = SystemClock.uptimeMillis();
        MotionEvent enter = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_ENTER, at[0], at[1], 0);
        enter.setSource(InputDevice.SOURCE_MOUSE);
        cashier.dispatchGenericMotionEvent(enter);
        Field shadowView = HoverEventHelper.class.getDeclaredField("mHoverView");
        shadowView.setAccessible(true);
        View shadow = (View) shadowView.get(shadows);
        assertNotNull("the shadow shows on the window", shadow.getParent());
        // The shadow is centred on the pointer across.
        assertEquals("at the pointer", at[0], (shadow.getLeft() + shadow.getRight()) / 2);
    }
}
