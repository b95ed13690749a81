package webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.service.h5.activity.WebActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Properties;

import backend.WalletServer;
import config.EnvConfigManager;
import host.Start;
import webview.dns.DnsProvider;
import webview.dns.HttpDnsManager;

/**
 * The web pages' security config: the app asks the server for it, applies it, and a page of an
 * outside domain that the config lists may then call the app's bridge in a release build.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebviewConfigJobTest {
    private final Properties hostProperties = (Properties) System.getProperties().clone();
    private final DnsProvider dnsProvider = HttpDnsManager.getDnsProvider();
    private Boolean testEnv;

    @After
    public void restoreProcessState() throws Exception {
        WebviewSecurityConfig.whiteDomainConfigs.clear();
        WebviewSecurityConfig.blackDomainConfigs.clear();
        if (testEnv != null) {
            EnvConfigManager.getInstance().setTestMode(testEnv);
        }
        System.setProperties(hostProperties);
        Start.restoreProcessState(dnsProvider);
        // applying the config wrote its colour filter switches through the preferences singleton, opened on this test's app
        Field preferences = WalletPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    @Test
    public void aPageOfADomainThatTheServersConfigListsMayCallTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testEnv = EnvConfigManager.getInstance().isTestEnv();
        WalletServer server = Start.bootWithRoutes(app);
        server.state().allowWebDomain("partner.example", true);

        WebviewSecurityConfig.init();
        long end = System.currentTimeMillis() + 10_000;
        while (!WebviewSecurityConfig.whiteDomainConfigs.containsKey("partner.example") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, server.state().count("/api/base/externalLinks"));

        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://partner.example/offer.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        EnvConfigManager.getInstance().setTestMode(false);
        HtmlWebView webView = find(activity.getWindow().getDecorView());
        JSONObject call = new JSONObject().put("title", "Notice").put("content", "Pay now?").put("isSingle", true);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=showCommonDialog&callback=onAnswer&data=" + Uri.encode(call.toString()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    private static HtmlWebView find(View view) {
        if (view instanceof HtmlWebView) {
            return (HtmlWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HtmlWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
