package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.activity.WebActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import host.PageHost;
import host.Start;

/** A page opens another of the app's pages by its route and gets back what that page hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ComponentJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageOpensARouteAndItsResultComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/home.html");
        // requestCode 12 must come back unchanged on the started intent, and the params become
        // that intent's extras.
        JSONObject open = new JSONObject().put("requestType", 3).put("path", "/common/web_activity").put("requestCode", 12)
                .put("ig", true).put("params", new JSONObject().put("web_url", "https://h5.brand.example/rules.html").put("title", "Rules"));

        // Nothing is started for real: Robolectric records the start, and the next recorded
        // start-for-result is read below.
        PageHost.call(host, "openActivityForResult", open.toString(), 0);
        ShadowActivity.IntentForResult opened = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(12, opened.requestCode);
        assertEquals("https://h5.brand.example/rules.html", opened.intent.getStringExtra("web_url"));

        // Delivers a result for the recorded intent, as if the opened page had finished with it.
        shadowOf(host.get()).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("resultData", "agreed"));
        // The answer to the page goes through the main looper, so it is idled before the last
        // evaluated script is read.
        ShadowLooper.idleMainLooper();
        JSONObject answer = PageHost.answer(shadowOf(PageHost.webView(host)).getLastEvaluatedJavascript());
        assertTrue(answer.getBoolean("result"));
        assertEquals("agreed", answer.getString("resultData"));
        host.pause().stop().destroy();
    }
}
