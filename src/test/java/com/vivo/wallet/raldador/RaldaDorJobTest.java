package com.vivo.wallet.raldador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.view.VMenuItemView;
import androidx.appcompat.widget.view.VToolbarNavigationView;
import androidx.appcompat.widget.view.VToolbarTitleView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.pay.activity.CashierPrePayActivity;
import com.vivo.wallet.raldador.activity.RaldaDorCenterActivity;
import com.vivo.wallet.raldador.activity.RaldaDorRechargeActivity;
import com.vivo.wallet.raldador.fragment.RaldaDorRechargeResultSuccessFragment;

import org.junit.After;
import org.junit.Before;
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

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/**
 * The raldador center lists the apps the server names and shows the balance; its toolbar shows its title, its menu icon
 * opens the legal notice and its back button closes it. A recharge from the centre submits the chosen amount and way,
 * the cashier hands the server's order to Alipay (the stand-in, told by the test), and once Alipay has paid it the page
 * shows the result that the server's query gives and the centre the new balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class RaldaDorJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The centre's https requests go to this sandbox's stand-in, not to one that a test of another sandbox started. */
    @Before
    public void useThisSandboxesServer() {
        System.clearProperty("https.proxyHost");
    }

    @After
    public void restoreProcessState() throws Exception {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Start.collectTexts(activity.getWindow().getDecorView(), texts);
        return String.join("|", texts);
    }

    @Test
    public void theCenterListsTheServersAppsAndItsRechargeButtonOpensTheRechargePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        Postcard route = ARouter.getInstance().build("/pay/RaldaDorCenterActivity");
        LogisticsCenter.completion(route);
        assertEquals(RaldaDorCenterActivity.class, route.getDestination());

        ActivityController<RaldaDorCenterActivity> controller = Robolectric.buildActivity(RaldaDorCenterActivity.class).setup();
        RaldaDorCenterActivity center = controller.get();
        RecyclerView list = center.findViewById(R.id.raldador_center_list);
        await("the server's apps are listed", () -> list.getAdapter().getItemCount() == 2 && texts(center).contains("Reader"));
        assertEquals(1, server.state().count("/financevcoin/h5/apps"));
        assertTrue(server.state().count("/financevcoin/h5/query") >= 1);

        center.findViewById(R.id.btn_recharge).performClick();
        ShadowActivity shadow = Shadows.shadowOf(center);
        await("the real-name check passes and the recharge page opens", () -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(RaldaDorRechargeActivity.class.getName(), next.getComponent().getClassName());

        // the recharge records open as a web page under their own title
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState();
        center.findViewById(R.id.raldador_recording).performClick();
        Intent records = shadow.getNextStartedActivity();
        assertEquals("充值记录", records.getStringExtra("title"));
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCentersToolbarShowsItsTitleAndItsMenuAndBackButtonsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signIn(app);
        ActivityController<RaldaDorCenterActivity> controller = Robolectric.buildActivity(RaldaDorCenterActivity.class).setup();
        RaldaDorCenterActivity center = controller.get();
        VToolbar toolbar = center.findViewById(R.id.raldador_toolbar);
        assertTrue(toolbar.getTitleTextView() instanceof VToolbarTitleView);
        assertEquals("Raldador", toolbar.getTitleTextView().getText().toString());

        // the menu's one icon, found by what it tells a screen reader, opens the legal notice
        ArrayList<View> menu = new ArrayList<>();
        toolbar.findViewsWithText(menu, center.getString(R.string.activity_detail), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(menu.get(0) instanceof VMenuItemView);
        menu.get(0).performClick();
        Intent notice = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals("法律声明", notice.getStringExtra("title"));

        // the back button: the toolbar's VToolbarNavigationView at the row's start, with the back arrow and its description
        VToolbarNavigationView back = toolbar.getNavButtonView();
        assertEquals(toolbar.getVToolbarInternal(), back.getParent());
        assertEquals(com.torviria.widget.toolbar.R.drawable.torviria_toolbar_icon_back_rom13_5,
                Shadows.shadowOf(back.getNavigationIcon()).getCreatedFromResId());
        assertEquals(center.getString(R.string.back), back.getChildViewContentDescription().toString());
        assertTrue("the back button stands before the title", back.getRight() <= toolbar.getTitleTextView().getLeft());
        back.performClick();
        assertTrue("the back button closes the centre", center.isFinishing());
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRechargePagesBackButtonClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signIn(app);
        ActivityController<RaldaDorRechargeActivity> recharge = Robolectric.buildActivity(RaldaDorRechargeActivity.class).setup();
        RaldaDorRechargeActivity page = recharge.get();
        await("the recharge page shows", () -> page.findViewById(PayResourceIds.toolbar) != null
                && page.findViewById(PayResourceIds.toolbar).isShown());
        ((VToolbar) page.findViewById(PayResourceIds.toolbar)).getNavButtonView().performClick();
        assertTrue("the back button closes the recharge page", page.isFinishing());
        recharge.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chosen offer, paid the default way (Alipay), from the recharge page to the cashier's page that takes it to Alipay. */
    private static ActivityController<CashierPrePayActivity> payAtTheCashier(RaldaDorRechargeActivity page, int offer) throws Exception {
        RecyclerView products = page.findViewById(PayResourceIds.product_recycler);
        await("the server's offers are shown", () -> products.findViewHolderForAdapterPosition(offer) != null);
        products.findViewHolderForAdapterPosition(offer).itemView.findViewById(R.id.raldadorInputView).performClick();
        ((WalletCheckBox) page.findViewById(PayResourceIds.agreement_check_box)).setChecked(true);
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState();
        page.findViewById(PayResourceIds.recharge_button).performClick();
        await("the order is made and the cashier opened", () -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        return Robolectric.buildActivity(CashierPrePayActivity.class, Shadows.shadowOf(page).getNextStartedActivityForResult().intent).setup();
    }

    @Test
    public void aRechargeFromTheCentrePaidWithAlipayShowsItsAmountAndTheCentreTheNewBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the cashier's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        ActivityController<RaldaDorCenterActivity> centre = Robolectric.buildActivity(RaldaDorCenterActivity.class).setup();
        TextView balance = centre.get().findViewById(R.id.raldador_balance);
        await("the centre shows the balance", () -> "0.00".equals(balance.getText().toString()));
        assertTrue(texts(centre.get()), texts(centre.get()).contains("|Recharge now"));
        centre.get().findViewById(R.id.btn_recharge).performClick();
        ShadowActivity centreShadow = Shadows.shadowOf(centre.get());
        await("the recharge page opens", () -> centreShadow.peekNextStartedActivityForResult() != null);
        centre.pause().stop();
        ActivityController<RaldaDorRechargeActivity> recharge = Robolectric.buildActivity(RaldaDorRechargeActivity.class,
                centreShadow.getNextStartedActivityForResult().intent).setup();
        RaldaDorRechargeActivity page = recharge.get();

        // Alipay's app cancels the first order (6001): the cashier answers 2, and the page stays on its offers, querying nothing
        ActivityController<CashierPrePayActivity> cancelled = payAtTheCashier(page, 1);
        await("the cashier closes", () -> cancelled.get().isFinishing());
        assertEquals(2, Shadows.shadowOf(cancelled.get()).getResultIntent().getIntExtra("result", -1));
        Shadows.shadowOf(page).receiveResult(cancelled.getIntent(), Shadows.shadowOf(cancelled.get()).getResultCode(),
                Shadows.shadowOf(cancelled.get()).getResultIntent());
        cancelled.pause().stop().destroy();
        String offers = texts(page); // the balance, the offers in yuan and the chosen amount on the button
        assertTrue(offers, offers.contains("|Balance 0.00|") && offers.contains("|30 yuan|") && offers.endsWith("|Recharge 30.00"));
        assertEquals(0, server.state().count("/financevcoin/h5/trade/query"));

        // the second goes to Alipay, which pays it and tells the wallet's server
        PayTask.setNextResultForTest("9000", "");
        ActivityController<CashierPrePayActivity> cashier = payAtTheCashier(page, 1);
        await("the order goes to Alipay", () -> server.state().count("/app/gateway") == 2);
        PrePayRequestInfo order = new Gson().fromJson(cashier.getIntent().getStringExtra("prepayparam"), PrePayRequestInfo.class);
        server.state().paidByChannel(JsonParser.parseString(order.getBizContent()).getAsJsonObject().get("tradeOrderNo").getAsString(),
                "ALIPAY_APP");
        await("the cashier shows the paid order", () -> {
            Fragment result = cashier.get().getSupportFragmentManager().findFragmentByTag("PrePayProcessFragment");
            return result != null && ReflectionHelpers.<Integer>getField(result, "resultState") == 1;
        });
        // the paid page says so, with Done whole on screen and the pending page's second button gone
        assertTrue(texts(cashier.get()), texts(cashier.get()).startsWith("Payment succeeded|30.00|"));
        assertTrue(Start.wholeOnScreen(cashier.get().findViewById(R.id.pay_btn)));
        assertEquals(View.GONE, cashier.get().findViewById(R.id.pay_btn_secondary).getVisibility());
        // the user reads the result before tapping Done: the app's debounce, on the wall clock, takes a tap within a second of the pay tap as a double tap
        Thread.sleep(1000);
        cashier.get().findViewById(R.id.pay_btn).performClick();
        Shadows.shadowOf(page).receiveResult(cashier.getIntent(), Shadows.shadowOf(cashier.get()).getResultCode(),
                Shadows.shadowOf(cashier.get()).getResultIntent());
        cashier.pause().stop().destroy();
        await("the success page shows", () -> {
            Fragment shown = null;
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            return shown instanceof RaldaDorRechargeResultSuccessFragment;
        });
        assertTrue(texts(page), texts(page).contains("|Recharge succeeded|+30.00|") && texts(page).endsWith("|Done")); // and its button's word
        page.finish();
        recharge.pause().stop().destroy();
        centre.restart().resume();
        await("the centre shows the new balance", () -> "30.00".equals(balance.getText().toString()));
        centre.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
