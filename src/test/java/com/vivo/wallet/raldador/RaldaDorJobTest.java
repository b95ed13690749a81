package com.vivo.wallet.raldador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.raldador.activity.RaldaDorCenterActivity;
import com.vivo.wallet.raldador.activity.RaldaDorRechargeActivity;

import org.junit.After;
import org.junit.Test;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;
import webview.dns.DnsProvider;
import webview.dns.HttpDnsManager;

/**
 * The raldador center lists the apps the server names and loads the balance; its recharge button, past the
 * real-name check at the server, opens the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class RaldaDorJobTest {
    private final Properties hostProperties = (Properties) System.getProperties().clone();
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final DnsProvider dnsProvider = HttpDnsManager.getDnsProvider();

    @After
    public void restoreProcessState() throws Exception {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
        System.setProperties(hostProperties);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Start.restoreProcessState(dnsProvider);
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
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
