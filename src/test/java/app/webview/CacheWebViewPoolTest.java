package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.vivo.ic.webview.CommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import webview.resource.ResourceRequest;

/** The start's web view pool (CacheWebViewPool.init with the app's web view class) and the views it hands out. */
@RunWith(RobolectricTestRunner.class)
public class CacheWebViewPoolTest {

    private static WebResourceRequest request(String url, String method) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The pool initializes once a process: the app's start in a test before or after this one makes its own. */
    @Before
    @After
    public void forgetThePool() {
        ReflectionHelpers.<AtomicBoolean>getStaticField(CacheWebViewPool.class, "initialized").set(false);
        ReflectionHelpers.setStaticField(CacheWebViewPool.class, "pool", null);
    }

    @Test
    public void aRecycledBlankViewIsHandedOutAgainBoundToTheNewActivity() throws Exception {
        CacheWebViewPool.init(CommonWebView.class, 1);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView view = CacheWebViewPool.obtain(first);
        assertSame(first, ((MutableContextWrapper) view.getContext()).getBaseContext());

        view.loadUrl("https://wallet.example/page.html");
        CacheWebViewPool.recycle(view);
        // Recycling blanks the page and rebinds the view to the application.
        assertEquals("about:blank", view.getUrl());
        assertSame(first.getApplicationContext(), ((MutableContextWrapper) view.getContext()).getBaseContext());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView again = CacheWebViewPool.obtain(second);
        assertSame(view, again);
        assertSame(second, ((MutableContextWrapper) again.getContext()).getBaseContext());

        // The pool holds one view: a second one recycled while it is full is destroyed, not kept.
        CommonWebView other = CacheWebViewPool.obtain(second);
        assertNotSame(again, other);
        CacheWebViewPool.recycle(again);
        CacheWebViewPool.recycle(other);
        assertEquals(true, ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(other)).wasDestroyCalled());
        assertNull(CacheWebViewPool.obtain(null));
    }

    @Test
    public void getRequestsGoThroughTheInterceptorsAndOthersToTheNetwork() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView view = new CommonWebView(activity);
        view.setWebViewClient(new WebViewClient());
        view.addResourceInterceptor(chain -> {
            ResourceRequest request = chain.request();
            if (!request.getUrl().endsWith(".js")) {
                return chain.proceed(request);
            }
            WebResponse response = new WebResponse();
            response.setMimeType("application/javascript");
            response.setData("var a = 1;".getBytes());
            return response;
        });
        WebViewClient client = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(view)).getWebViewClient();

        WebResourceResponse script = client.shouldInterceptRequest(view, request("https://wallet.example/app.js", "GET"));
        assertEquals("application/javascript", script.getMimeType());
        assertEquals(200, script.getStatusCode());
        InputStream in = script.getData();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            bytes.write(b);
        }
        assertEquals("var a = 1;", bytes.toString("UTF-8"));

        assertNull(client.shouldInterceptRequest(view, request("https://wallet.example/style.css", "GET")));
        assertNull(client.shouldInterceptRequest(view, request("https://wallet.example/app.js", "POST")));
    }
}
