package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.List;

import host.PageHost;
import host.Start;

/** A web page asks for a shortcut to itself on the home screen: the launcher gets the pin request and the page its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortcutJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageAddsItsShortcutWithThePermissionAndIsRefusedWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/bills.html");
        HtmlWebView webView = PageHost.webView(host);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject shortcut = new JSONObject().put("id", "bills").put("title", "Bills")
                .put("skipUri", "vivopay://com.vivo.pay/home").put("icon", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        String call = "jsbridge://call?handler=addPinnedShortcut&callback=onPinned&data=" + Uri.encode(shortcut.toString());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call);
        ShadowLooper.idleMainLooper();
        String refused = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(refused, refused.startsWith("onPinned(") && refused.contains("permission") && refused.contains("false"));

        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call);
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onPinned(") && answer.contains("success") && answer.contains("true"));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Bills", pinned.get(0).getShortLabel().toString());
        host.pause().stop().destroy();
    }

    @Test
    public void anUpdateTheLauncherCannotTakeIsAnsweredAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/bills.html");
        HtmlWebView webView = PageHost.webView(host);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject update = new JSONObject().put("id", "bills").put("newTitle", "My bills")
                .put("skipUri", "vivopay://com.vivo.pay/home").put("newIcon", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=updatePinnedShortcut&callback=onUpdated&data=" + Uri.encode(update.toString()));
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onUpdated(") && answer.contains("not support") && answer.contains("false"));
        host.pause().stop().destroy();
    }
}
