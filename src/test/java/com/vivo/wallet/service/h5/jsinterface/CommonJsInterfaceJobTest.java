package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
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

/** A page of the web route (/common/base_web_activity) copies a text to the clipboard, then closes its screen with a result for its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageCopiesATextAndClosesItsScreenWithAResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent intent = new Intent(app, BaseWebActivity.class).putExtra("web_url", "https://h5.brand.example/invite.html");
        ActivityController<BaseWebActivity> screen = Robolectric.buildActivity(BaseWebActivity.class, intent).setup();
        HtmlWebView webView = PageHost.find(screen.get().getWindow().getDecorView(), HtmlWebView.class);

        // The clipboard is read right after the call returns, so the copy must be done by then.
        PageHost.call(webView, "copy", "onCopied", new JSONObject().put("text", "INVITE-2046"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-2046", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Checked before closing, so the finishing state below can only have come from
        // finishActivity.
        assertFalse(screen.get().isFinishing());
        PageHost.call(webView, "finishActivity", "onClosed", new JSONObject().put("resultData", "done"));
        assertTrue(screen.get().isFinishing());
        // The result intent carries the page's resultData back to whoever started this screen.
        assertEquals("done", shadowOf(screen.get()).getResultIntent().getStringExtra("resultData"));
        // Teardown after finish walks the controller through the rest of the lifecycle.
        screen.pause().stop().destroy();
    }
}
