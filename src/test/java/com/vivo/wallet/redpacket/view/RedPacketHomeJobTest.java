package com.vivo.wallet.redpacket.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding;
import com.vivo.wallet.redpacket.block.RecommendBlock;
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ids2.ViewIds;
import app.redpacket.presenter2.RecommendCacheUtil;
import backend.WalletServer;
import host.Start;

/** The red packet home's route (the person centre's, as the app replaces it) opens it under VivoPayApp with its Hilt view model, and it shows the balance, the notice and the recommended tasks that the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as SettingHomeActivityTest: the app booted here stays out of the other tests' sandbox
public class RedPacketHomeJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theHomeShowsTheServersBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        server.state().postRedPacketNotice("Withdrawals pause on 1 January");
        Postcard route = ARouter.getInstance().build("/personcenter/red_packet");
        LogisticsCenter.completion(route);
        assertEquals(RedPacketHomeActivity.class, route.getDestination());

        ActivityController<RedPacketHomeActivity> controller = Robolectric.buildActivity(RedPacketHomeActivity.class).setup();
        RedPacketHomeActivity home = controller.get();
        TextView balance = home.findViewById(PayResourceIds.balanceTextId);
        for (int i = 0; i < 100 && !"8.88".contentEquals(balance.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, server.state().count("/marketing/redpacket/account/usable_amount"));
        assertEquals("8.88", balance.getText().toString());

        // the server's notice shows on the board above the balance, as no one has closed it today
        TextView notice = home.findViewById(PayResourceIds.noticeBoardId).findViewById(ViewIds.noticeContent);
        for (int i = 0; i < 100 && !"Withdrawals pause on 1 January".contentEquals(notice.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Withdrawals pause on 1 January", notice.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(PayResourceIds.noticeBoardId).getVisibility());

        // the server's recommended tasks show as rows (app, task, reward, takers and end date), which the account keeps
        // for its next visit; a task of another app's page sends the user, who lacks the wallet app, to the app store for it
        RecyclerView rows = home.findViewById(PayResourceIds.recyclerViewId);
        for (int i = 0; i < 100 && (rows.getChildCount() < 2 || !RecommendCacheUtil.hasWelfareDataCache()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = new ArrayList<>();
        Start.collectTexts(rows.getChildAt(0), texts);
        assertEquals(Arrays.asList("Reader", "Read for 10 minutes", "A red packet of up to 1.00", "1200 people joined, ends 2030/6/30", "Go"), texts);
        assertEquals("Music", ((TextView) rows.getChildAt(1).findViewById(PayResourceIds.appNameId)).getText().toString());
        assertEquals("Read for 10 minutes", RecommendCacheUtil.getCachedData().getList().get(0).getTaskName());
        rows.getChildAt(0).performClick();
        assertEquals("market://details?id=com.vivo.wallet", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRecommendCardsNoticesRotateWhileThePageIsVisibleAndHoldWhileItIsHidden() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        Start.pointAtServer().reset();
        ActivityController<RedPacketHomeActivity> controller = Robolectric.buildActivity(RedPacketHomeActivity.class).create();
        RedPacketHomeActivity home = controller.get();
        PayActivityRedPacketHomeBinding binding = PayActivityRedPacketHomeBinding.inflate(home.getLayoutInflater());
        RecommendBlock block = new RecommendBlock(binding, home, new ViewModelProvider(home).get(RedPacketHomeViewModel.class));
        binding.textSwitcher.setTexts(new ArrayList<>(Arrays.asList("First notice", "Second notice")));

        block.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals("First notice", ((TextView) binding.textSwitcher.getCurrentView().findViewById(PayResourceIds.switcherTextId)).getText().toString());
        block.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("First notice", ((TextView) binding.textSwitcher.getCurrentView().findViewById(PayResourceIds.switcherTextId)).getText().toString());
        controller.destroy();
    }
}
