package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.PageHost;
import host.Start;

/** An older page calls the app's script object: the text it copies is on the clipboard, its close ends the page's screen, and on the web screen a failed page loads again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ObjectJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theOldPageCopiesToTheClipboardAndClosesItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/old.html");
        HtmlWebView webView = PageHost.webView(host);
        // the page finds the object under each of its three names
        ObjectJsInterface vivopay = (ObjectJsInterface) shadowOf(webView).getJavascriptInterface("vivopay");
        // The same instance sits under the other name, so calls through either name reach one
        // object.
        assertSame(vivopay, shadowOf(webView).getJavascriptInterface("AppWebClient"));

        vivopay.clipboard("6222 0000 1234");
        // The copy and its toast are posted to the paused main looper, so they only happen once it
        // is idled.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("6222 0000 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text comes from the app's string resource, so a new wording there needs no
        // change here.
        assertEquals(app.getString(com.vivo.pay.R.string.service_copySuccess), ShadowToast.getTextOfLatestToast());

        // This is checked before the call, so the later finishing state comes from finish() alone.
        assertFalse(host.get().isFinishing());
        vivopay.finish();
        assertTrue(host.get().isFinishing());
        host.pause().stop().destroy();
    }

    @Test
    public void theOldPageOnTheWebScreenLoadsAgainAfterItFailed() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        String page = "https://h5.brand.example/old.html";
        ActivityController<BaseWebActivity> screen = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(app, BaseWebActivity.class).putExtra("web_url", page)).setup();
        HtmlWebView webView = PageHost.find(screen.get().getWindow().getDecorView(), HtmlWebView.class);
        // A failed load hides the web view. The reload must bring it back.
        screen.get().onReceivedError(-2, "net::ERR_NAME_NOT_RESOLVED", page);
        assertEquals(View.GONE, webView.getVisibility());

        ((ObjectJsInterface) shadowOf(webView).getJavascriptInterface("vivopay")).reload();
        // The reload is posted to the main thread. The view shows again, and the same address
        // loads again, only after this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        screen.pause().stop().destroy();
    }
}
