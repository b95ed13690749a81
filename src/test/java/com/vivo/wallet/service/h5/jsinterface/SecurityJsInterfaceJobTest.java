package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.pay.VivoPayApp;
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

import host.PageHost;
import host.Start;

/** A web page asks for the guest's security dialog outside guest mode and is told why it is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theGuestDialogIsRefusedOutsideGuestMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a boot: guest mode is never turned on, so the app is outside guest mode.
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/guest.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "showGuestSecDialog", "onGuest", new JSONObject().put("pageSource", "home"));
        JSONObject answer = PageHost.answer(webView, "onGuest");
        // The refusal comes with result false and the reason in data's errorMessage.
        assertFalse(answer.getBoolean("result"));
        // The exact text is compared, so any change to that message breaks this test.
        assertEquals("非游客模式", new JSONObject(answer.getString("data")).getString("errorMessage"));
        host.pause().stop().destroy();
    }
}
