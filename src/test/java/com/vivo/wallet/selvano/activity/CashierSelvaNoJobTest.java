package com.vivo.wallet.selvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.wxapi.WXPayEntryActivity;
import com.vivo.pay.wxapi.WXPayEntryActivityTest;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;

import org.json.JSONObject;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * A sign-and-pay request from another app goes through the sign bridge's route to the sign-and-pay cashier,
 * which shows the order the server opened with the agreement; confirming submits the chosen way for that order,
 * whose channel pays it, and the paid order's result goes back to the calling app through the bridge.
 * Native graphics gives it a sandbox of its own, as CashierSignJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashierSelvaNoJobTest {
    /**
     * The submit endpoint. Its count tells how many times a chosen way was submitted.
     */
    private static final String SUBMIT = "/autodeduction/payandsign/combo/submit";
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /**
     * Kept in fields so confirmThePaidOrder can hand the cashier's result back to the bridge and
     * tear both down.
     */
    private ActivityController<VivoSignSdkBridgeActivity> bridge;
    private ShadowActivity.IntentForResult routed;
    private ActivityController<CashierSelvaNoActivity> controller;
    /** The calling app's receiver of the bridge's answers. */
    private final List<Intent> answers = new ArrayList<>();
    private final BroadcastReceiver caller = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answers.add(intent);
        }
    };

    @After
    public void forgetTheCaller() {
        // The receiver sits on the app's LocalBroadcastManager, which outlives this test instance.
        // Unregistering keeps it from collecting a later test's answers.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(caller);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds. Each moves the main looper's clock 50 ms and sleeps 20 ms of real time
        // for background threads, about 4 s of wall time in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The final check gives a timeout its message.
        assertTrue(what, done.getAsBoolean());
    }

    /** Another app asks through the sign bridge to sign and pay (payType 2) or pay first (8) its order; the cashier opens on it. */
    private CashierSelvaNoActivity openCashier(Application app, String order, String product, int payType) throws Exception {
        // Registered before the bridge opens, so no answer is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(caller, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));
        // bizContent is a JSON string inside the JSON, hence the double escaping. Amounts are in
        // hundredths: totalAmount 1280 shows as 12.80. Order number M-2 or M-8 and identity
        // caller-2 or caller-8 follow payType.
        Intent request = new Intent(app, VivoSignSdkBridgeActivity.class)
                .putExtra("prepayparam", "{\"appId\":\"app1\",\"method\":\"signpay\",\"version\":\"1.0\",\"bizContent\":"
                        + "\"{\\\"merchantUserId\\\":\\\"U-9\\\",\\\"merchantOrderNo\\\":\\\"M-" + payType + "\\\",\\\"totalAmount\\\":\\\""
                        + order + "\\\",\\\"productIds\\\":\\\"P1\\\",\\\"productDesc\\\":\\\"" + product + "\\\",\\\"mchName\\\":\\\"Tunes\\\"}\"}")
                .putExtra("payType", payType)
                .putExtra("key_identity_key", "caller-" + payType);
        bridge = Robolectric.buildActivity(VivoSignSdkBridgeActivity.class, request).setup();
        // The bridge starts the cashier for a result. That request is kept so the result can be
        // handed back against the same intent.
        routed = Shadows.shadowOf(bridge.get()).getNextStartedActivityForResult();
        assertEquals(CashierSelvaNoActivity.class.getName(), routed.intent.getComponent().getClassName());
        // The bridge passes payType on as cashiertype.
        assertEquals(payType, routed.intent.getIntExtra("cashiertype", 0));
        controller = Robolectric.buildActivity(CashierSelvaNoActivity.class, routed.intent).setup();
        // The screen only shows once the order is loaded, so wait for it to become visible.
        await("the sign-and-pay screen opens", () -> shown(controller.get(), "CashierSelvaNoFragment") != null);
        return controller.get();
    }

    private static View shown(CashierSelvaNoActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Only a visible fragment counts: one that is added but hidden reads as not shown.
        return fragment != null && fragment.isVisible() ? fragment.getView() : null;
    }

    /** The row of the pay way list that shows the text. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The text must sit inside the list, since the climb stops only at a view whose parent
            // is a RecyclerView, the row itself.
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Depth-first in child order, so the first matching row wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.collectTexts(view, texts);
        // Joined with | so a check can anchor on the last text with endsWith.
        return String.join("|", texts);
    }

    /**
     * The paid order's page shows the product and amount; Done gives the cashier's answer to the bridge, which hands
     * it to the calling app as it closes: paid (20000), with the order and its agreement.
     */
    private void confirmThePaidOrder(CashierSelvaNoActivity activity, String amount) throws Exception {
        await("the order's page shows it paid", () -> shown(activity, "CashierSignProcessFragment") != null
                && texts(shown(activity, "CashierSignProcessFragment")).contains("Payment succeeded"));
        assertTrue(texts(shown(activity, "CashierSignProcessFragment")).contains(amount));
        // it hides the order's page beneath, Done is whole on screen, and the status check, shown only on a pending result, is gone
        View result = shown(activity, "CashierSignProcessFragment");
        assertTrue(Start.hides(result, shown(activity, "CashierSelvaNoFragment")));
        assertTrue(Start.wholeOnScreen(result.findViewById(PayIds.confirm_button)));
        assertEquals(View.GONE, result.findViewById(PayIds.secondary_button).getVisibility());
        DoubleClickHelper.resetClickState();
        shown(activity, "CashierSignProcessFragment").findViewById(PayIds.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity cashier = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, cashier.getResultCode());
        // The cashier's result is handed to the bridge by hand, with its code and intent, against
        // the intent the bridge started.
        Shadows.shadowOf(bridge.get()).receiveResult(routed.intent, cashier.getResultCode(), cashier.getResultIntent());
        // Both close and the looper idles, which lets the bridge send its answer before the
        // answers are counted.
        controller.pause().stop().destroy();
        bridge.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(20000, new JSONObject(answers.get(0).getStringExtra("payResultresponse")).getInt("mPayResultCode"));
        // The trade order and agreement numbers go back as the cashier holds them.
        assertEquals(activity.tradeOrderNo, answers.get(0).getStringExtra("intradeno"));
        assertEquals(activity.agreementNo, answers.get(0).getStringExtra("agreementNo"));
    }

    @Test
    public void aSignAndPayOrderCancelledAtAlipayStaysAndPaidThereItsResultGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        CashierSelvaNoActivity activity = openCashier(app, "1280", "Music", 2);
        View screen = shown(activity, "CashierSelvaNoFragment");
        String shown = texts(screen);
        // Order 1280 shows as 12.80.
        assertTrue(shown, shown.contains("Music") && shown.contains("12.80") && shown.contains("支付宝"));
        // the confirm button carries the amount to pay
        assertTrue(shown, shown.endsWith("|Sign and pay ¥12.80"));

        // Alipay is on the device, so the chosen contract way can be signed; there the user cancels (6001)
        PackageInfo alipay = new PackageInfo();
        // Installing this package is what makes Alipay present on the device.
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 10;
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        View confirm = screen.findViewById(PayResourceIds.payButton);
        assertNotNull(confirm);
        // Queued before the click, so the next PayTask call answers 6001.
        PayTask.setNextResultForTest("6001", "");
        // Reset before each click here, so the helper does not take this click as a repeat of an
        // earlier one.
        DoubleClickHelper.resetClickState();
        confirm.performClick();
        // A cancel changes no page, so the wait is on the presenter: a submit result is held and
        // it no longer waits for a result.
        await("Alipay's cancel comes back", () -> ReflectionHelpers.<SelvaNoSubmitResult>getField(activity.cashierPresenter,
                "submitResult").getData() != null && !activity.cashierPresenter.isWaitingResult2());
        assertEquals(1, server.state().count(SUBMIT));
        // the order stays on its page, unqueried, and nothing goes back
        assertNotNull(shown(activity, "CashierSelvaNoFragment"));
        assertNull(shown(activity, "CashierSignProcessFragment"));
        // A cancel never queries the sign state.
        assertEquals(0, server.state().count("/autodeduction/sign/query"));
        assertFalse(activity.isFinishing());

        // confirmed again, Alipay pays the order (9000) and tells the server
        PayTask.setNextResultForTest("9000", "");
        DoubleClickHelper.resetClickState();
        confirm.performClick();
        await("the order's page checks it at the server", () -> shown(activity, "CashierSignProcessFragment") != null);
        // The second confirm submits again, 2 in all.
        assertEquals(2, server.state().count(SUBMIT));
        // Marked paid only after the submit, so the check the result page makes finds the order
        // paid.
        server.state().paidByChannel(activity.tradeOrderNo, "ALIPAY_CONTRACT");
        confirmThePaidOrder(activity, "12.80");
    }

    @Test
    public void aSignAndPayOrderChosenForWeChatIsPaidThereAndItsResultGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        // Installed before the cashier opens, so WeChat is on the device when the pay ways are
        // listed.
        WXPayEntryActivityTest.installWeChat(app);
        CashierSelvaNoActivity activity = openCashier(app, "4560", "Video", 2);
        View screen = shown(activity, "CashierSelvaNoFragment");
        rowOf(screen, "微信").performClick(); // the user picks WeChat's row
        DoubleClickHelper.resetClickState();
        screen.findViewById(PayResourceIds.payButton).performClick();

        // WeChat is asked to pay the server's order, pays it, tells the server and comes back to the pay entry
        Intent[] toWeChat = new Intent[1];
        await("WeChat is asked to pay", () -> {
            // Each round takes the next started activity. Anything not aimed at WeChat's package
            // is dropped.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null && "com.tencent.mm".equals(started.getComponent().getPackageName())) {
                toWeChat[0] = started;
            }
            return toWeChat[0] != null;
        });
        assertEquals(1, server.state().count(SUBMIT));
        // WeChat gets the server's trade order number as its prepay id.
        assertEquals(activity.tradeOrderNo, toWeChat[0].getStringExtra("_wxapi_payreq_prepayid"));
        server.state().paidByChannel(activity.tradeOrderNo, "WECHAT_CONTRACT");
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        // The response names that same order, matching the request WeChat got.
        resp.prepayId = activity.tradeOrderNo;
        WXPayEntryActivityTest.weChatAnswers(app, resp);
        // The pay entry runs on the intent that WeChat's answer started, passing the response to
        // the cashier, and is then closed.
        Robolectric.buildActivity(WXPayEntryActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().destroy();
        confirmThePaidOrder(activity, "45.60");
    }

    @Test
    public void aPayFirstRequestOpensTheDetailPageWithTheServersOrderAndItsPayWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        // payType 8 is pay first. Order 990 shows as 9.90.
        CashierSelvaNoActivity activity = openCashier(app, "990", "Video", 8);
        String shown = texts(shown(activity, "CashierSelvaNoFragment"));
        assertTrue(shown, shown.contains("Video") && shown.contains("9.90") && shown.contains("Pay with 支付宝/微信"));
        // Nothing is paid here, so both activities are closed by hand instead of through
        // confirmThePaidOrder.
        controller.pause().stop().destroy();
        bridge.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
