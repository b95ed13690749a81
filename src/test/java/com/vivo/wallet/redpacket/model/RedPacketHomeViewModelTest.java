package com.vivo.wallet.redpacket.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.redpacket.bean.RedPacketBalanceBean;
import com.vivo.wallet.redpacket.repository.RedPacketHomeRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.ids2.HookBootstrap;
import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class RedPacketHomeViewModelTest {

    @Test
    public void theHomeLoadsItsBalanceFromTheServer() throws Exception {
        // What the app's start (VivoPayApp, AppInitializer) does first: the context, the request
        // hooks and the routes (ARouter.init needs a version name, which the manifest here lacks).
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        HookBootstrap.installHooks();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteTableRegister.registerAll();
        ARouter.init(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        RedPacketHomeViewModel viewModel = new RedPacketHomeViewModel(new RedPacketHomeRepositoryImpl());
        viewModel.queryRedPacketBalance("RedPacketHomeActivity", false);
        RedPacketBalanceBean.BalanceData balance = null;
        for (int i = 0; i < 100 && balance == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            balance = viewModel.getBalanceLiveDataField().getValue();
        }
        assertNotNull(balance);
        assertEquals(1, server.state().count("/marketing/redpacket/account/usable_amount"));
        assertEquals(888, balance.getAmount());
    }
}
