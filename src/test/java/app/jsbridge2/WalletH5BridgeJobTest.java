package app.jsbridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.vivo.pay.VivoPayApp;
import com.vivo.pay.util.ActivityLifeCycleUtils;
import com.vivo.pay.util.ConfigPreloadUtil;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.core.template.WebTemplate;
import com.vivo.turbo.core.template.WebTemplateManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;
import com.vivo.unionsdk.Wave;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.turbo.TurboConfigUtils;
import com.vivo.wallet.service.h5.turbo.TurboManager;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.After;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import app.renrenia.RenreNiaListener;
import backend.WalletServer;
import host.PageHost;
import host.Start;

/**
 * A page drawn over a preloaded template of the web page engine: the app's start fetches the global
 * config and the engine's config, which the stand-in switches on for the page; a web page asks for
 * the page's template, which the engine preloads; the page opens over it, and its script's calls to
 * the "vivopay" object reach the page's legacy interface through WalletH5Bridge and answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start configures the page engine (TurboManager.initTurbo)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the other tests that boot the app: its sandbox is theirs
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletH5BridgeJobTest {
    private static final String HOME = "https://h5.brand.example/home.html";
    private static final String PAGE = "https://h5.brand.example/pay/result.html";
    private static final String TEMPLATE = "https://h5.brand.example/template/pay.html";

    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aPageOverAPreloadedTemplateCallsTheWalletThroughVivopay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        server.state().drawOverTemplate(PAGE, TEMPLATE);
        Start.signInToWallet(app);
        // the app asks its global config once a process, on the first screen that resumes: a test before
        // this one in the sandbox may have asked it
        ReflectionHelpers.setStaticField(ActivityLifeCycleUtils.class, "sIsProfileReported", false);
        ReflectionHelpers.setStaticField(ConfigPreloadUtil.class, "requestSuccess", false);

        // the app's first screen resumes: the global config turns the engine on, which fetches its own config
        ActivityController<PageHost> first = Robolectric.buildActivity(PageHost.class).setup();
        for (int i = 0; i < 500 && !RemoteConfigManager.getInstance().enabled; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the engine's config switched it on", RemoteConfigManager.getInstance().enabled);

        // a web page asks for the template of the page it links to, as its script does
        ActivityController<BaseWebActivity> home = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(app, BaseWebActivity.class).putExtra("web_url", HOME)).setup();
        HtmlWebView homeView = PageHost.find(home.get().getWindow().getDecorView(), HtmlWebView.class);
        PageHost.call(homeView, "preloadTemplate", "onPreload", new JSONObject().put("onlineKey", PAGE));
        // the engine prepares it when the main thread goes idle, and the paused looper runs idle handlers only after
        // a message: the app store bind's answer was one, but an earlier test's web page leaves that bind made
        homeView.post(() -> { });
        ShadowLooper.idleMainLooper();
        WebTemplate<?> template = WebTemplateManager.getInstance().peekTemplate(PAGE);
        assertNotNull("the template is preloaded", template);
        assertEquals(TEMPLATE, shadowOf(template.getView()).getLastLoadedUrl());
        WalletH5Bridge vivopay = (WalletH5Bridge) shadowOf(template.getView()).getJavascriptInterface("vivopay");
        String[] entries = {"orderNo=7", "amount=100"};
        assertNull("no page is drawn over the template yet", vivopay.signKey(entries));
        // the template's script has booted
        PageHost.call(template.getView(), "onTemplateLoadSuccess", "onLoad", null);

        // the page opens over it: the template's view, told to draw the page
        ActivityController<PageHost> host = PageHost.open(PAGE);
        HtmlWebView webView = PageHost.webView(host);
        assertSame(template.getView(), webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.activeTemplate&&window.activeTemplate('"
                + Uri.encode(PAGE) + "'"));
        // the page's script calls the object it finds under "vivopay": the page's legacy interface answers
        assertSame(vivopay, shadowOf(webView).getJavascriptInterface("vivopay"));
        vivopay.toast("paid");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
        // the app's signature of the entries (empty here: the signer's native library is not on this host)
        assertEquals(Wave.signList(new ArrayList<>(Arrays.asList(entries))), vivopay.signKey(entries));

        host.pause().stop().destroy();
        home.pause().stop().destroy();
        first.pause().stop().destroy();
    }

    /** The engine that the global config started ends, off, with its config and templates dropped. */
    @After
    public void stopTheEngine() {
        TurboManager.stopRenreNia();
        for (RenreNiaListener listener : RemoteConfigManager.getInstance().configHandlers) {
            listener.onReset();
        }
        RemoteConfigManager.getInstance().enabled = false;
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(false);
        TurboConfigUtils.clearCache();
        ReflectionHelpers.setStaticField(ConfigPreloadUtil.class, "requestSuccess", false);
    }
}
