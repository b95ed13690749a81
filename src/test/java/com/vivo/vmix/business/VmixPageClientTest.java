package com.vivo.vmix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.BaseLib;
import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.manager.VmixEngineFacade;
import com.vivo.vmix.manager.VmixInitListenerAdapter;
import com.vivo.vmix.manager.VmixOptions;
import com.vivo.vmix.serve.VmixException;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXErrorCode;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.calbeno.weex.OkHttp3Adapter;
import app.util3.PageInfoParser;
import app.weex.WeexListenerAdapter;

/**
 * A vmix page opens as the web screen opens one: the engine started with the app's HTTP adapter
 * (as VmixManager.init starts it; VmixManager itself waits on the security key cipher), the page read
 * from its link, its bundle fetched from the bundle host through the engine's HTTP adapter and
 * rendered (by the Weex stand-in) into the page's container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VmixPageClientTest {
    private static HttpServer bundleHost;

    @BeforeClass
    public static void startBundleHost() throws Exception {
        // Port 0 lets the system pick a free loopback port, which open() reads back.
        bundleHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bundleHost.createContext("/weex/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // home.js gets a script, empty.js a 200 with no body, and any other path a 404 with no
            // body. A length of -1 tells HttpServer that no body follows.
            byte[] body = (path.equals("/weex/home.js") ? "new Vue({el: '#root'})" : "").getBytes(StandardCharsets.UTF_8);
            boolean known = path.equals("/weex/home.js") || path.equals("/weex/empty.js");
            exchange.sendResponseHeaders(known ? 200 : 404, known && body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        bundleHost.start();
    }

    @AfterClass
    public static void stopBundleHost() {
        // Stops at once, without waiting for exchanges in progress.
        bundleHost.stop(0);
    }

    /**
     * The engine is started before each test with the OkHttp3Adapter, so bundles are fetched over
     * HTTP from bundleHost. With the cache off, each test fetches its bundle again. The init
     * callbacks are empty; outcomes are read from the render listener.
     */
    @Before
    public void startEngine() {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        VmixEngineFacade.init(app, new VmixOptions.VmixOptionsBuilder().setHttpAdapter(new OkHttp3Adapter())
                .setCacheEnabled(false).setEnableConfig(false).build(), null, new VmixInitListenerAdapter() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(VmixException e) {
                    }
                });
    }

    /**
     * Holds the outcome of one page open. The atomics keep values set by listener callbacks
     * visible to the waiting test thread.
     */
    private static class Result {
        final AtomicReference<WXSDKInstance> rendered = new AtomicReference<>();
        final AtomicReference<WXErrorCode> error = new AtomicReference<>();
        final AtomicReference<String> event = new AtomicReference<>();
        VmixPageClient client;
        String bundleUrl;
    }

    /** Opens the page of the given bundle path in a screen's container, and waits for its end. */
    private static Result open(String bundlePath, ViewGroup parent, FragmentActivity activity) throws Exception {
        // The name=home query stays part of the bundle URL. Uri.encode keeps its "?", ":" and "/"
        // inside the single wUrl parameter of the page link.
        String bundleUrl = "http://localhost:" + bundleHost.getAddress().getPort() + bundlePath + "?name=home";
        VmixPageInfo info = PageInfoParser.parse("https://wallet.vivo.com.cn/h5/home?wUrl=" + Uri.encode(bundleUrl));
        VmixPageClient client = new VmixPageClient.PageClientBuilder()
                .setActivity(activity).setPageInfo(info).setContainer(parent).setRealTime(true).build();
        Result result = new Result();
        result.client = client;
        result.bundleUrl = bundleUrl;
        client.renderAsync(new WeexListenerAdapter() {
            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                result.rendered.set(instance);
            }

            @Override
            public void onErrorResult(WXSDKInstance instance, WXErrorCode errCode) {
                result.error.set(errCode);
            }

            @Override
            public void onEventReceived(WXSDKInstance instance, String event) {
                result.event.set(event);
            }
        });
        // The wait stops at the first outcome, or after 200 rounds of about 25 ms each. If it
        // times out, all three stay null and the test's assertions fail.
        for (int i = 0; i < 200 && result.rendered.get() == null && result.error.get() == null
                && result.event.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return result;
    }

    @Test
    public void pageRendersIntoItsContainer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        Result result = open("/weex/home.js", parent, activity);

        assertNull(result.error.get());
        // The listener is handed the same instance the client renders with.
        assertSame(result.client.getPageRenderer(), result.rendered.get());
        assertEquals(result.bundleUrl, result.rendered.get().Oooo0());
        // The page's container is in the screen, and the page's root view in the container.
        assertEquals(1, parent.getChildCount());
        ViewGroup container = (ViewGroup) parent.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }

    @Test
    public void missingBundleEndsInADownloadError() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        Result result = open("/weex/gone.js", parent, activity);

        assertNull(result.rendered.get());
        // The 404 for gone.js ends in a download failure, and the container stays empty.
        assertEquals(WXErrorCode.WX_KEY_EXCEPTION_JS_DOWNLOAD_FAILED, result.error.get());
        ViewGroup container = (ViewGroup) parent.getChildAt(0);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void scriptErrorIsSentAsAnEventNotAnErrorResult() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        // empty.js answers 200 with no body, so the fetch succeeds but the bundle is empty.
        Result result = open("/weex/empty.js", parent, activity);

        assertNull(result.rendered.get());
        assertNull(result.error.get());
        // The launch error's description, "(code : message : reason)", of the empty bundle's error.
        assertTrue(result.event.get().startsWith("(" + WXErrorCode.WX_ERR_JSBUNDLE_EMPTY.getErrorCode() + " : "));
    }
}
