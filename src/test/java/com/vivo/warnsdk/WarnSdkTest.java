package com.vivo.warnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.warnsdk.manager.WarnSdk;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.task.webtrace.PageTimingTask;
import com.vivo.warnsdk.utils.BaseInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

@RunWith(RobolectricTestRunner.class)
public class WarnSdkTest {
    @Rule public final TestRule processState = Start.keepProcessState();

    @Test
    public void initReportsToTheServerAndTheCachedConfigStartsTheWebTrace() throws Exception {
        WalletServer server = Start.pointAtServer();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the JVM's process is not named after the package, as the app's main process is
        ReflectionHelpers.setStaticField(BaseInfoUtils.class, "sProcessName", app.getPackageName());
        VivoSDKTracker.setAppIdConfig("ST_APP_ID", new AppIdConfig.Builder()
                .setSingleImdUrl("https://single-imd.stats.example/client/upload/reportSingleImd").build());
        // a config fetched a moment ago: the web page timing monitor
        app.getSharedPreferences("warnsdk_config", Context.MODE_PRIVATE).edit()
                .putString("configContent", "{\"data\":[{\"configInterval\":12,\"monitorList\":"
                        + "[{\"monitorId\":\"00000008\",\"monitorType\":1}]}]}")
                .putLong("configUpdateTime", System.currentTimeMillis()).commit();

        WarnSdk.getInstance().init(app);
        assertTrue(WarnSdk.getInstance().isStart());
        for (int i = 0; i < 300 && server.state().reportsAccepted() < 1; i++) {
            Thread.sleep(50);
        }
        assertTrue("initSDK reaches the report server", server.state().reportsAccepted() >= 1);

        // the config is read once the app comes to the foreground
        Robolectric.buildActivity(Activity.class).setup();
        ReportTask task = null;
        for (int i = 0; i < 100 && (task == null || !task.isStarted()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            task = TaskManager.getInstance().getTask("webview");
        }
        assertTrue(task instanceof PageTimingTask);
        assertTrue(task.isStarted());

        WebView webView = new WebView(app);
        WarnSdk.getInstance().loadUrl(webView, "https://pay-gateway.example/page?x=1", 42L);
        assertEquals("https://pay-gateway.example/page?x=1", Shadows.shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = Shadows.shadowOf(webView).getLastAdditionalHttpHeaders();
        assertNotNull(headers.get("tc_traceId"));
        assertNotNull(headers.get("tc_spanId"));
        assertEquals(42L, ((PageTimingTask) task).findTiming("https://pay-gateway.example/page?x=1").createTime);

        // a traced page: when it finishes, the timing script is injected and the app's client still hears it
        CommonWebView traced = new CommonWebView(app);
        AtomicReference<String> finished = new AtomicReference<>();
        WarnSdk.getInstance().traceWebView(traced, new com.vivo.ic.webkit.WebViewClient() {
            @Override
            public void onPageFinished(com.vivo.ic.webkit.WebView view, String url) {
                finished.set(url);
            }
        });
        Shadows.shadowOf(traced).getWebViewClient().onPageFinished(traced, "https://pay-gateway.example/home");
        assertEquals("https://pay-gateway.example/home", finished.get());
        assertTrue(Shadows.shadowOf(traced).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(Shadows.shadowOf(traced).getLastLoadedUrl().contains("window.performance.timing"));
    }
}
