package com.vivo.warnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.activity.PaySecurityActivity;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdk;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.task.webtrace.LegacyWebTraceClient;
import com.vivo.warnsdk.task.webtrace.PageTimingTask;
import com.vivo.warnsdk.task.webtrace.WebTraceClient;
import com.vivo.warnsdk.utils.BaseInfoUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

/** The warn SDK as VivoPayApp's start inits it once the user agrees to the security notice (AppInitializer.onAppCreate). */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarnSdkTest {
    @Rule public final TestRule processState = Start.keepProcessState();
    /** The security notice agreed, which the agreement stores for the process. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";

    @After
    public void disagree() {
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    @Test
    public void initReportsToTheServerAndTheCachedConfigStartsTheWebTrace() throws Exception {
        WalletServer server = Start.pointAtServer();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // the JVM's process is not named after the package, as the app's main process is
        ReflectionHelpers.setStaticField(BaseInfoUtils.class, "sProcessName", app.getPackageName());
        VivoSDKTracker.setAppIdConfig("ST_APP_ID", new AppIdConfig.Builder()
                .setSingleImdUrl("https://single-imd.stats.example/client/upload/reportSingleImd").build());
        // a config fetched a moment ago: the web page timing monitor
        app.getSharedPreferences("warnsdk_config", Context.MODE_PRIVATE).edit()
                .putString("configContent", "{\"data\":[{\"configInterval\":12,\"monitorList\":"
                        + "[{\"monitorId\":\"00000008\",\"monitorType\":1}]}]}")
                .putLong("configUpdateTime", System.currentTimeMillis()).commit();

        // the user agrees to the security notice: the start's SDKs, the warn SDK among them, start on the event bus's thread
        ActivityController<PaySecurityActivity> notice = Robolectric.buildActivity(PaySecurityActivity.class).setup();
        notice.get().findViewById(R.id.vprivacy_positive_button).performClick();
        for (int i = 0; i < 200 && !WarnSdk.getInstance().isStart(); i++) {
            Thread.sleep(50);
        }
        assertTrue(WarnSdk.getInstance().isStart());
        // the SDK's start, posted to the main thread, follows the lifecycle of the app's activities; the other
        // SDKs' uploads may reach the server before it
        for (int i = 0; i < 300 && (server.state().reportsAccepted() < 1 || WarnConfigManager.getInstance().getActivityLifecycleListener() == null); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        notice.pause().stop().destroy(); // the agreed notice closes: the app is in the background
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

    @Test
    public void aTracedPageLeavesACertificateErrorToTheAppsClient() {
        Application app = RuntimeEnvironment.getApplication();
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("pay-gateway.example", "a test CA",
                new Date(), new Date()), "https://pay-gateway.example/home");
        // the app's client lets the page go on, as its test environment does once the user chooses to continue
        List<String> answers = new ArrayList<>();
        WebTraceClient traced = new WebTraceClient();
        traced.setDelegate(new com.vivo.ic.webkit.WebViewClient() {
            @Override
            public void onReceivedSslError(com.vivo.ic.webkit.WebView view, com.vivo.ic.webkit.SslErrorHandler handler, SslError e) {
                handler.proceed();
            }
        });
        traced.onReceivedSslError(new CommonWebView(app), new com.vivo.ic.webkit.SslErrorHandler() {
            @Override public void cancel() { answers.add("cancel"); }
            @Override public void proceed() { answers.add("proceed"); }
        }, error);
        LegacyWebTraceClient legacy = new LegacyWebTraceClient();
        legacy.setDelegate(new android.webkit.WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, SslError e) {
                handler.proceed();
            }
        });
        legacy.onReceivedSslError(new WebView(app), new android.webkit.SslErrorHandler() {
            @Override public void cancel() { answers.add("cancel"); }
            @Override public void proceed() { answers.add("proceed"); }
        }, error);
        assertEquals(Arrays.asList("proceed", "proceed"), answers);
    }
}
