package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import dimens.DimenConstants;
import host.PageHost;
import host.Start;

/** A web page reads the heights of the bars above it, and a tap on its title runs the page's scroll-to-top action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class UiJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageGetsTheBarHeightsAndItsTitleTapRunsItsScrollAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/news.html");
        HtmlWebView webView = PageHost.webView(host);

        // The call carries no data, so null is passed.
        PageHost.call(webView, "getStatusBarAndTitleHeight", "onHeights", null);
        JSONObject answer = PageHost.answer(webView, "onHeights");
        assertTrue(answer.getBoolean("result"));
        JSONObject heights = new JSONObject(answer.getString("data"));
        // The title height is sizeLarge converted from dp to pixels, so it follows the screen
        // density the test runs with.
        assertEquals(DisplayUtils.dpToPx(app, DimenConstants.sizeLarge), heights.getInt("titleHeight"));
        // totalHeight is the sum: with statusHeight 24 and titleHeight 56, totalHeight is 80.
        assertEquals(heights.getInt("statusHeight") + heights.getInt("titleHeight"), heights.getInt("totalHeight"));

        // scrollTopAction names the page function to run on a title tap. The app runs it as
        // "scrollUp()".
        PageHost.call(webView, "setTitleClickScrollTop", "onSet", new JSONObject().put("enable", true).put("scrollTopAction", "scrollUp"));
        // the home's tab calls this when its title is tapped
        ((BaseWebFragment) host.get().getSupportFragmentManager().getFragments().get(0)).backToPageTop();
        // The script only runs once the paused main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("scrollUp()", shadowOf(webView).getLastEvaluatedJavascript());
        host.pause().stop().destroy();
    }
}
