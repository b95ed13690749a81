package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.activity.WebActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import host.PageHost;
import host.Start;

/** A page of the web screen (/common/web_activity) masks a holder's name and card, and sends a request through the app to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonJsJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageMasksAHoldersCardAndItsRequestReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Requests go to the test server; the httpRequest call below depends on this.
        Start.pointAtServer();
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://h5.brand.example/card.html");
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, intent).setup();
        HtmlWebView webView = PageHost.find(screen.get().getWindow().getDecorView(), HtmlWebView.class);

        PageHost.call(webView, "getPrivacyInfo", "onMasked", new JSONObject().put("name", "张三丰").put("cardNo", "6222020200112233"));
        JSONObject masked = PageHost.answer(webView, "onMasked");
        // For this three-character name the first two characters become stars: 张三丰 becomes **丰.
        assertEquals("**丰", masked.getString("privacyName"));
        // Only the last four of the 16 digits stay: 6222020200112233 becomes twelve stars and
        // 2233.
        assertEquals("************2233", masked.getString("privacyCardNo"));

        PageHost.call(webView, "httpRequest", "onResponse", new JSONObject().put("type", CommonJs.POST)
                .put("url", "http://pay.brand.example/user_center/sys/current/time").put("params", "{}"));
        String response = PageHost.awaitArgument(webView, "onResponse"); // the request runs on the client's threads
        JSONObject answer = new JSONObject(response);
        // The answer wraps the server's reply with its HTTP code.
        assertEquals(200, answer.getInt("httpResponseCode"));
        // On failure the whole response is printed; its body must hold the server's current time
        // stamp.
        assertTrue(response, response.contains("currentTimeStamp"));
        screen.pause().stop().destroy();
    }
}
