package com.vivo.galvezo.core.business.outermedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.galvezo.GalveZo;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.util.SdkInitUtils;
import com.vivo.wallet.base.utils.WalletStore;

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
import org.robolectric.shadows.ShadowLooper;

import app.net.SecurityKeyManager;
import galvezo.core.PointManager;
import host.Start;

/**
 * The points SDK's task center: the media config of a scene is loaded from the stand-in, then the task
 * center page opens with its title, loads the config's page and carries the SDK's script interface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class PointTaskJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private ActivityController<PointTaskActivity> page;
    /** The security statement that the user agreed to, which the app's SDKs wait for. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";

    @After
    public void restoreProcessState() throws Exception {
        // The agreement is process state, so it is undone before later tests run.
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        if (page != null) {
            // The page goes through pause, stop and destroy so it is released before the next
            // test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theLoadedTaskCenterOpensWithItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        // the security notice agreed: the app's SDKs start, the points SDK among them (on a pool thread, and its request key on its own thread), as VivoPayApp starts them then; an earlier test's start may have left its own app there
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        SdkInitUtils.initWalletSdk(app);
        // Waits up to 200 x 50 ms = 10 s until the SDK holds this test's app, not an earlier
        // test's, and its request key is ready.
        for (int i = 0; i < 200 && (PointManager.getInstance().getContext4() != app || !SecurityKeyManager.isReady()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // MIN_VALUE marks that no callback has come yet; the array lets the lambda write the code.
        int[] loaded = {Integer.MIN_VALUE};
        GalveZo.getInstance().loadPointAdsConfig((code, msg) -> loaded[0] = code, "wallet_task");
        for (int i = 0; i < 200 && loaded[0] == Integer.MIN_VALUE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // 0 is the success code the load reports.
        assertEquals(0, loaded[0]);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GalveZo.getInstance().openPointTaskActivity(host);
        // The call only starts an intent, so the page is built from that intent here.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PointTaskActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(PointTaskActivity.class, next).setup();
        // The WebView is the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Points tasks", page.get().getTitle().toString());
        assertEquals("https://points.example/task/wallet_task.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf(webView).getJavascriptInterface("pointjsbridge"));
    }
}
