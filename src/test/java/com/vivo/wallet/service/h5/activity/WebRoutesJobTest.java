package com.vivo.wallet.service.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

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

import host.Start;

/** The web pages that routes name: each route reaches its page, which loads the address it was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class WebRoutesJobTest {
    /**
     * The one address every route is handed as its web_url extra; each test expects its page to
     * load exactly this address and nothing else.
     */
    private static final String PAGE = "https://h5.brand.example/help.html";
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private ActivityController<? extends Activity> page;

    @After
    public void restoreProcessState() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search of the view tree: returns the first HtmlWebView met, or null when none is
     * attached under this view.
     */
    private static HtmlWebView findWebView(View view) {
        if (view instanceof HtmlWebView) {
            return (HtmlWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HtmlWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String loadedBy(String route, Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Postcard postcard = ARouter.getInstance().build(route).withString("web_url", PAGE);
        // Resolves the route to its activity class from the route table without starting anything,
        // so the destination can be checked before the page is built.
        LogisticsCenter.completion(postcard);
        assertEquals(expected, postcard.getDestination());
        // The extras come from the postcard, so the page receives web_url exactly as the route
        // passes it.
        page = Robolectric.buildActivity(expected, new Intent(app, expected).putExtras(postcard.getExtras())).setup();
        // With the looper paused, work the page posts during setup runs only here, before its last
        // loaded address is read.
        ShadowLooper.idleMainLooper();
        HtmlWebView webView = findWebView(page.get().getWindow().getDecorView());
        assertNotNull(webView);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theTransparentPageLoadsItsAddress() {
        assertEquals(PAGE, loadedBy("/common/transparent_web_activity", TransparentWebActivity.class));
    }

    @Test
    public void theUnlockedPageLoadsItsAddress() {
        assertEquals(PAGE, loadedBy("/common/unlock_base_web_activity", UnLockBaseWebActivity.class));
    }
}
