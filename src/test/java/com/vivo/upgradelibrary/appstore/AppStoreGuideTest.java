package com.vivo.upgradelibrary.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.evmerel.appstore.provider.AppStatusProvider;
import com.vivo.ic.BaseLib;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.normal.upgrademode.NormalUpgrade;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import host.Start;

@RunWith(RobolectricTestRunner.class)
public class AppStoreGuideTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * The shown dialog is cleared so the next test's awaitDialog cannot find this test's dialog.
     */
    @After
    public void dropTheShownDialog() {
        BridgeRegistryHolder.registry.configBean = null;
    }

    /**
     * Waits up to 100 rounds of 50 ms looper time for a dialog whose view viewCode carries string
     * code stringCode, and returns null if none appears. Integer.valueOf(...).equals also handles
     * a view missing from the map, which gives null, without unboxing it.
     */
    private static ActionMap awaitDialog(int viewCode, int stringCode) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ActionMap shown = BridgeRegistryHolder.registry.configBean;
            if (shown != null && Integer.valueOf(stringCode).equals(shown.viewInfoMap.get(viewCode))) {
                return shown;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Calls the listener stored for viewCode directly, with a new View, rather than clicking a
     * view of the dialog.
     */
    private static void click(ActionMap dialog, int viewCode, Application app) {
        // the buttons take one click a second
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((View.OnClickListener) dialog.viewListenerMap.get(viewCode)).onClick(new View(app));
    }

    @Test
    public void puttingTheNewVersionOffOffersTheAppStoresWlanUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        UpgrageModleHelper.getInstance().initialize(false, app, null, null);
        // An app store package at version 13500 is installed, with its status provider under that
        // authority, so the guide has a store to ask.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.evmerel.appstore";
        store.versionCode = 13500;
        Shadows.shadowOf(app.getPackageManager()).installPackage(store);
        AppStatusProvider provider = Robolectric.setupContentProvider(AppStatusProvider.class,
                "com.evmerel.appstore.provider.appstatus");

        // The update info is set by hand, so no server is queried; showAppstoreGuide 1 asks for
        // the guide.
        AppUpdateInfo info = new AppUpdateInfo();
        info.needUpdate = true;
        info.vercode = 900;
        info.showAppstoreGuide = 1;
        UpgradeConfig config = new UpgradeConfig(app, 1);
        config.updateInfo = info;
        NormalUpgrade upgrade = new NormalUpgrade(config);
        upgrade.prepareUpgrade(true);
        ActionMap offer = awaitDialog(10, 2);
        assertNotNull("the new version is offered", offer);

        // Clicking view 13 of the offer puts the new version off, which leads to the guide.
        click(offer, 13, app);
        ActionMap guide = awaitDialog(5, 52);
        assertNotNull("the app store asks to show its WLAN update guide", guide);

        click(guide, 11, app);
        // The provider's answer changes after the click, so it is polled until its JSON no longer
        // holds "true", at most 100 × 20 ms.
        for (int i = 0; i < 100 && provider.call("queryWlanTip", null, null).getString("resultJson").contains("true"); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"code\":0,\"message\":\"ok\",\"needShow\":false}",
                provider.call("queryWlanTip", null, null).getString("resultJson"));
        // Once the store answers needShow false, the guide is not shown again.
        assertFalse(AppStoreGuide.shouldShowGuide(new AppStoreGuide(app, upgrade, null)));
    }
}
